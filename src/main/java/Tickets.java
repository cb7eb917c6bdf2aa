/*
 * Prints a sales ticket on a receipt printer from applet parameters. init copies every parameter
 * into fields and then, depending on the SO parameter, takes one of two paths: build the whole
 * ticket as one byte array for the default Java print service, or pipe the same kind of command
 * stream into an lpr process. Both paths mix ESC/POS control sequences (alignment, print mode,
 * line feeds, barcode, paper cut) with text laid out by four padding helpers. Lists of articles,
 * taxes and payments each arrive as one string, split on ']' and then on a separator specific to
 * that list. init repeats the whole print until the user confirms it came out right.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.JApplet;
import javax.swing.JOptionPane;

/**
 * All work happens in init; the print methods take no arguments and read the fields that init
 * fills beforehand, so init must assign them before either print method runs.
 */
public class Tickets extends JApplet {
    /**
     * Header values for the store, plus SO, which only selects the print path.
     */
    private String RazonSocial,rfc,direccion,sucursal,direccion2,SO;
    /**
     * Customer block values; direccion_cliente may be absent.
     */
    private String ncliente,razon_cliente,rfc_cliente,direccion_cliente;
    /**
     * Sale values; articulos, iva16, ieps and formaPago are packed lists, and the rest are printed
     * as given.
     */
    private String ticket,terminal,cajero,fecha,articulos,subtotal,iva16,ieps,total,cantidadLetra,formaPago,cambio,barcode;
    
    @Override
    public void init(){
        // getParameter yields null for any parameter the page omits. Fields concatenated straight
        // into a line, such as ncliente or ticket, then print as the word null. subtotal, total
        // and cambio go through length() in the padding helpers, and articulos and formaPago
        // through split, so leaving any of those out throws NullPointerException, which init does
        // not catch.
        SO = getParameter( "SO" );
        RazonSocial = getParameter( "RazonSocial" );
        rfc = getParameter( "rfc" );
        direccion = getParameter( "direccion" );
        sucursal = getParameter( "sucursal" );
        direccion2 = getParameter( "direccion2" );
        ncliente = getParameter( "ncliente" );
        razon_cliente = getParameter( "razon_cliente" );
        rfc_cliente = getParameter( "rfc_cliente" );
        direccion_cliente = getParameter( "direccion_cliente" );        
        ticket = getParameter( "ticket" );
        terminal = getParameter( "terminal" );
        cajero = getParameter( "cajero" );
        fecha = getParameter( "fecha" );
        articulos = getParameter( "articulos" );
        subtotal = getParameter( "subtotal" );
        iva16 = getParameter( "iva16" );
        ieps = getParameter( "ieps" );
        total = getParameter( "total" );
        cantidadLetra = getParameter( "cantidadLetra" );
        formaPago = getParameter( "formaPago" );
        cambio = getParameter( "cambio" );
        barcode = getParameter( "barcode" );
        
        int opc =0; 
        // With no SO nothing is printed; any value other than exactly "Windows" (case-sensitive)
        // takes the lpr path.
        if(SO==null){
            JOptionPane.showMessageDialog(null,"Error 101, SO no especificado","POS",JOptionPane.ERROR_MESSAGE);
        }else{
            // Each pass rebuilds and resends the whole ticket. Only NO_OPTION repeats, so
            // answering Yes or closing the dialog ends the loop. PrintException and IOException
            // are reported and the question is still asked, so a failed print can be retried.
            do{
                /******** Impresion en Windows(WP)   */    
                if(SO.equals("Windows")){
                    try {
                        getTicketWindows();
                    } catch (PrintException ex) {
                        Logger.getLogger(Tickets.class.getName()).log(Level.SEVERE, null, ex);
                    }catch (IOException e) {		/* Catch para el getTicketWindows (IOException) */
                        System.out.println(e);
                    }
                }

                /******** Impresión en Linux   */
                else {				
                    try {
                        getTicketLinux();
                    } catch (IOException e) {
                        System.out.println(e);
                    }
                }
                opc = JOptionPane.showConfirmDialog(null,"¿El Ticket se imprimio correctamente?","POS",JOptionPane.YES_NO_OPTION);
            }while(opc==JOptionPane.NO_OPTION);
        }
    }
    
    /**
     * Builds the full ticket in a StringBuffer and submits it as a single AUTOSENSE byte document,
     * so the printer receives the raw command bytes. Unlike the lpr path, long text such as the
     * business name, the addresses and the amount in words is wrapped by
     * TestFormattedWriter.Justify at 20 or 56 columns.
     */
    private void getTicketWindows() throws IOException,PrintException{
        //set constant values
        
        char ESC = 0x1B;
        char ENTER = 0x0a;
        char Arroba = 0x40;
        
        // ESC @ resets the printer so modes left by an earlier job do not carry over, and ESC t
        // selects the character table before any text is sent.
        String Ini = String.valueOf(ESC)+String.valueOf(Arroba);
        String Latin = String.valueOf(ESC)+String.valueOf('t')+String.valueOf((char)0x02);

        // With no default printer this returns null: the PrintException reaches init, which logs it
        // and asks whether the ticket printed.
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        if(service==null)throw new PrintException("No hay impresora predeterminada");
        DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
        DocPrintJob pj = service.createPrintJob();
        StringBuffer sb = new StringBuffer();
        //get initiated and use the latin char set
        sb.append(Ini);
        sb.append(Latin);

        // ESC a stays in effect until changed, so every header line is centered until the Left
        // command in the customer block.
        sb.append(ESC+String.valueOf('a')+String.valueOf((char)0x01));	//Center		
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x10));	//Doble Altura
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x20));
        sb.append(TestFormattedWriter.Justify(RazonSocial,20));
        // Mode zero returns to normal text before the rfc line.
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x00));
        sb.append(rfc+String.valueOf((char)ENTER));
        
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x01));	/* Tipo de Fuente Pequeña */
        sb.append(TestFormattedWriter.Justify(direccion,56));
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x11));
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        sb.append("Sucursal: "+sucursal+String.valueOf((char)ENTER));	
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x00));
        
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x01));
        // direccion2 is optional; the two blank lines after it are printed either way.
        if(direccion2!=null)sb.append(TestFormattedWriter.Justify(direccion2,56));
        sb.append(String.valueOf((char)ENTER));
        sb.append(String.valueOf((char)ENTER));
        /* Cliente */
        sb.append(ESC+String.valueOf('a')+String.valueOf((char)0x00));	//Left
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x11));	
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        sb.append("Cliente: "+ncliente+String.valueOf((char)ENTER));
        
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x01));
        
        sb.append(TestFormattedWriter.Justify(razon_cliente,56));
        
        sb.append(rfc_cliente+String.valueOf((char)ENTER));
        if(direccion_cliente!=null)sb.append(TestFormattedWriter.Justify(direccion_cliente,56));
        sb.append(String.valueOf((char)ENTER));
        sb.append(String.valueOf((char)ENTER));
        /* Otros */
        
        
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x01));
        sb.append("# Ticket: "+ticket+String.valueOf((char)ENTER));
        if(terminal!=null)sb.append("Terminal: "+terminal+String.valueOf((char)ENTER));
        sb.append("  Cajero: "+cajero+String.valueOf((char)ENTER));
        sb.append("   Fecha: "+fecha+String.valueOf((char)ENTER));
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x01));	/* Tipo de Fuente Pequeña */
        sb.append("========================================================"+String.valueOf((char)ENTER));
        sb.append("Cant.      Descripcion                         Importe  "+String.valueOf((char)ENTER));
        sb.append("========================================================"+String.valueOf((char)ENTER));
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x01));	/* Tipo de Fuente Pequeña */
        
        // articulos holds items separated by ']', each with four fields separated by '¬':
        // quantity, description, unit price and amount. The loop runs from the last item to the
        // first, so "2¬Pan¬10.00¬20.00]1¬Leche¬15.00¬15.00" prints Leche before Pan. split drops
        // trailing empty pieces, so a final ']' adds no item.
        String[] auxArt1 = articulos.split("]");
        String[] auxArt2;
        String aux;
        
        for(int x=auxArt1.length-1;x>=0;x--){
            sb.append(ESC+String.valueOf('a')+String.valueOf((char)0x00));	//Left
            aux = auxArt1[x];
            // An item with fewer than four fields, including an empty articulos, throws
            // ArrayIndexOutOfBoundsException, which init does not catch.
            auxArt2 = aux.split("¬");
            sb.append(concepto1(auxArt2[0],auxArt2[1])+String.valueOf((char)ENTER));
            sb.append(ESC+String.valueOf('a')+String.valueOf((char)0x02));	//Right
            // The second line of each item is right-aligned so that its amounts line up at the
            // right edge.
            sb.append(concepto2(auxArt2[2],auxArt2[3])+String.valueOf((char)ENTER));
        }
        
        sb.append("========================================================"+String.valueOf((char)ENTER));
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x00));
        sb.append(ESC+String.valueOf('a')+String.valueOf((char)0x02));	//Right
        sb.append(linePrint("SUBTOTAL",subtotal)+String.valueOf((char)ENTER));
        if(iva16!=null){
            // iva16 entries are rate and amount split on 'T'. "16T5.52" gives " IVA 16%:    $"
            // followed by seven spaces and "5.52  ". Entries also print from last to first.
            auxArt1 = iva16.split("]");
            for(int x=auxArt1.length-1;x>=0;x--){
                aux = auxArt1[x];
                auxArt2 = aux.split("T");
                sb.append(linePrint(" IVA "+auxArt2[0]+"%",auxArt2[1])+String.valueOf((char)ENTER));
            }             
        }
        if(ieps!=null){
            // ieps entries use '=' between rate and amount, for example "8=1.20".
            auxArt1 = ieps.split("]");
            for(int x=auxArt1.length-1;x>=0;x--){
                aux = auxArt1[x];
                auxArt2 = aux.split("=");
                sb.append(linePrint("IEPS "+auxArt2[0]+"%",auxArt2[1])+String.valueOf((char)ENTER));
            }
        }
        
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x11));
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        // Total is printed in the large mode with its own 17-column padding from linePrint2.
        sb.append(linePrint2("Total:   $",total)+String.valueOf((char)ENTER));
        
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x01));
        sb.append(ESC+String.valueOf('a')+String.valueOf((char)0x00));
        sb.append(TestFormattedWriter.Justify(cantidadLetra,56));

        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x11));
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        sb.append(ESC+String.valueOf('a')+String.valueOf((char)0x01));     //| center 
        sb.append("SU PAGO"+String.valueOf((char)ENTER));
        sb.append(ESC+String.valueOf('a')+String.valueOf((char)0x02));     // right
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x00));
        // formaPago is required and holds name=amount pairs; "Efectivo=50.00]Tarjeta=20.00" prints
        // the Tarjeta line first.
        auxArt1 = formaPago.split("]");
        for(int x=auxArt1.length-1;x>=0;x--){
            aux = auxArt1[x];
            auxArt2 = aux.split("=");
            sb.append(linePrint(auxArt2[0],auxArt2[1])+String.valueOf((char)ENTER));
        }

        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x11));
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        sb.append(linePrint2("Cambio:  $",cambio)+String.valueOf((char)ENTER));
        // ESC d feeds the given number of lines before the centered thank-you message.
        sb.append(ESC+String.valueOf('d')+String.valueOf((char)0x03));
        sb.append(ESC+String.valueOf('a')+String.valueOf((char)0x01));	
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x11));
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        sb.append("** GRACIAS POR SU COMPRA **"+String.valueOf((char)ENTER));

        sb.append(ESC+String.valueOf('d')+String.valueOf((char)0x02));
        sb.append(ESC+String.valueOf('!')+String.valueOf((char)0x01)); 
        sb.append(ESC+String.valueOf('d')+String.valueOf((char)0x03));
        sb.append(ESC+String.valueOf('a')+String.valueOf((char)0x01)); 
        // GS h sets the barcode height, and GS k prints the barcode text as given, ending at the
        // NUL byte, so barcode must not contain a NUL character.
        sb.append(String.valueOf((char)0x1D)+'h'+String.valueOf('K'));
        sb.append(String.valueOf((char)0x1D)+'k'+String.valueOf((char)0x02)+barcode+String.valueOf((char)0x00));
        // The cut comes after the barcode, so everything above stays on this ticket.
        sb.append(String.valueOf((char)0x1D)+'V'+String.valueOf('A')+String.valueOf((char)0x02));     //Corte de papel
        sb.append(ESC+String.valueOf('p')+String.valueOf((char)0x00)+String.valueOf((char)0x3C)+String.valueOf('x'));
        
        // getBytes uses the platform default charset, so non-ASCII text is sent in that encoding
        // whatever table ESC t selected.
        byte[] bytes = sb.toString().getBytes();

        Doc doc = new SimpleDoc(bytes, flavor, null);
        //print the doc as specified
        try {
            // A failure here is only printed and does not reach init's logger; init still asks
            // whether the ticket printed.
            pj.print(doc, null);
        }catch (PrintException  e) {
            System.out.println("Error al imprimir: " + e.getMessage());
        }
    }
    
    /**
     * Streams the ticket into the standard input of an lpr process. PrintStream reports no write
     * errors as exceptions, so the declared IOException can only come from exec, for example when
     * lpr cannot be started. Text is not wrapped here, the barcode comes before the thank-you
     * message, and the process is not waited for.
     */
    private void getTicketLinux() throws IOException{
        char ESC = 0x1B;
        char ENTER = 0x0a;
        char Arroba = 0x40;
        String Ini = String.valueOf(ESC)+String.valueOf(Arroba);
        String Latin = String.valueOf(ESC)+String.valueOf('t')+String.valueOf((char)0x02);
        Process p;
        OutputStream os;
        // The job goes to whatever queue lpr uses by default; lpr must be on the PATH.
        p = Runtime.getRuntime().exec("lpr");
        os = p.getOutputStream();
        PrintStream ps = new PrintStream(os);
        ps.print(Ini);
        ps.print(Latin);

        ps.print(ESC+String.valueOf('a')+String.valueOf((char)0x01));	
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x10));	
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x20));
        // Printed unwrapped, so long names are left to the printer's own line wrapping.
        ps.print(RazonSocial+String.valueOf((char)ENTER));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x00));
        ps.print(rfc+String.valueOf((char)ENTER));
        
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x01));
        ps.print(direccion+String.valueOf((char)ENTER));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x11));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        ps.print("Sucursal: "+sucursal+String.valueOf((char)ENTER));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x00));
        
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x01));
        if(direccion2!=null)ps.print(direccion2+String.valueOf((char)ENTER));
        ps.print(String.valueOf((char)ENTER));
        ps.print(String.valueOf((char)ENTER));
        /* Cliente */
        ps.print(ESC+String.valueOf('a')+String.valueOf((char)0x00));	//Left
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x11));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        ps.print("Cliente: "+ncliente+String.valueOf((char)ENTER));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x01));
        ps.print(razon_cliente+String.valueOf((char)ENTER));
        ps.print(rfc_cliente+String.valueOf((char)ENTER));
        if(direccion_cliente!=null)ps.print(direccion_cliente+String.valueOf((char)ENTER));
        ps.print(String.valueOf((char)ENTER));
        ps.print(String.valueOf((char)ENTER));
        
        /* Otros */
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x01));
        ps.print("# Ticket: "+ticket+String.valueOf((char)ENTER));
        if(terminal!=null)ps.print("Terminal: "+terminal+String.valueOf((char)ENTER));
        ps.print("  Cajero: "+cajero+String.valueOf((char)ENTER));
        ps.print("   Fecha: "+fecha+String.valueOf((char)ENTER));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x01));	/* Tipo de Fuente Pequeña */
        ps.print("========================================================"+String.valueOf((char)ENTER));
        ps.print("Cant.      Descripcion                         Importe  "+String.valueOf((char)ENTER));
        ps.print("========================================================"+String.valueOf((char)ENTER));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x01));
        
        // Same item format and reverse order as the Windows path.
        String[] auxArt1 = articulos.split("]");
        String[] auxArt2;
        String aux;
        
        for(int x=auxArt1.length-1;x>=0;x--){
            ps.print(ESC+String.valueOf('a')+String.valueOf((char)0x00));	//Left
            aux = auxArt1[x];
            auxArt2 = aux.split("¬");
            ps.print(concepto1(auxArt2[0],auxArt2[1])+String.valueOf((char)ENTER));
            ps.print(ESC+String.valueOf('a')+String.valueOf((char)0x02));	//Right
            ps.print(concepto2(auxArt2[2],auxArt2[3])+String.valueOf((char)ENTER));
        }
        
        ps.print("========================================================"+String.valueOf((char)ENTER));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x00));
        ps.print(ESC+String.valueOf('a')+String.valueOf((char)0x02));
        ps.print(linePrint("SUBTOTAL",subtotal)+String.valueOf((char)ENTER));
        
        // iva16 and ieps are optional; their entries use the same separators as the Windows path.
        if(iva16!=null){
            auxArt1 = iva16.split("]");
            for(int x=auxArt1.length-1;x>=0;x--){
                aux = auxArt1[x];
                auxArt2 = aux.split("T");
                ps.print(linePrint(" IVA "+auxArt2[0]+"%",auxArt2[1])+String.valueOf((char)ENTER));
            }            
        }
        if(ieps!=null){
            auxArt1 = ieps.split("]");
            for(int x=auxArt1.length-1;x>=0;x--){
                aux = auxArt1[x];
                auxArt2 = aux.split("=");
                ps.print(linePrint("IEPS "+auxArt2[0]+"%",auxArt2[1])+String.valueOf((char)ENTER));
            }
        }
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x11));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        ps.print(linePrint2("Total:   $",total)+String.valueOf((char)ENTER)); 

        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x01));
        ps.print(ESC+String.valueOf('a')+String.valueOf((char)0x00)); 
        ps.print(cantidadLetra+String.valueOf((char)ENTER));

        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x11));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        ps.print(ESC+String.valueOf('a')+String.valueOf((char)0x01)); 
        ps.print("SU PAGO"+String.valueOf((char)ENTER));                 
        ps.print(ESC+String.valueOf('a')+String.valueOf((char)0x02)); 
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x00));
        // formaPago is split and printed from last to first, as in the Windows path.
        auxArt1 = formaPago.split("]");
        for(int x=auxArt1.length-1;x>=0;x--){
            aux = auxArt1[x];
            auxArt2 = aux.split("=");
            ps.print(linePrint(auxArt2[0],auxArt2[1])+String.valueOf((char)ENTER));
        }
        
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x11));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        ps.print(linePrint2("Cambio:  $",cambio)+String.valueOf((char)ENTER)); 
        
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x01));   
        ps.print(ESC+String.valueOf('d')+String.valueOf((char)0x03));
        ps.print(ESC+String.valueOf('a')+String.valueOf((char)0x01)); 
        ps.print(String.valueOf((char)0x1D)+'h'+String.valueOf('K'));
        // The NUL ends the barcode data, as in the Windows path.
        ps.print(String.valueOf((char)0x1D)+'k'+String.valueOf((char)0x02)+barcode+String.valueOf((char)0x00));
        
        ps.print(ESC+String.valueOf('d')+String.valueOf((char)0x03));
        ps.print(ESC+String.valueOf('a')+String.valueOf((char)0x01)); 
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x11));
        ps.print(ESC+String.valueOf('!')+String.valueOf((char)0x21));
        ps.print("** GRACIAS POR SU COMPRA **"+String.valueOf((char)ENTER));
        ps.print(ESC+String.valueOf('d')+String.valueOf((char)0x02));

        // Paper cut after the thank-you message and its feed.
        ps.print(String.valueOf((char)0x1D)+'V'+String.valueOf('A')+String.valueOf((char)0x00));
        ps.print(ESC+String.valueOf('p')+String.valueOf((char)0x00)+String.valueOf((char)0x3C)+String.valueOf('x'));
        // Closing flushes the PrintStream and closes the pipe; lpr only finishes reading the job
        // when it sees end of input.
        ps.close();
    }


    /**
     * Builds the first line of an item: a space, the quantity, then 11 minus its length spaces,
     * then the description. "2" and "Pan" give " 2" followed by ten spaces and "Pan", so
     * descriptions start in column 13 for quantities up to 10 characters. At 11 characters no
     * space remains, and longer quantities push the description right.
     */
    private String concepto1(String line1,String line2)
    {
            int med1 = 10;
            StringBuffer aux = new StringBuffer ();
            aux.append(" ");
            aux.append(line1);
            med1-=line1.length();
            for(int x=med1;x>=0;x--)aux.append(" ");
            aux.append(line2);
            return aux.toString();
    }
    /**
     * Builds the price line: "@" after nine spaces, then the unit price, then the amount, each
     * right-aligned in an 11-column field. For the unit price the padding comes before the "$", so
     * the "$" sits next to the digits; for the amount the "$" is fixed and the padding follows it.
     * With both values at most 11 characters the result is 46 characters, ending in two spaces.
     */
    private String concepto2(String line1,String line2)
    {
            int med1 = 10;
            StringBuffer aux = new StringBuffer ();
            aux.append("         @");
            med1-=line1.length();
            for(int x=med1;x>=0;x--)aux.append(" ");
            aux.append("$");
            aux.append(line1);
            aux.append("          $");
            med1 = 10;
            med1-=line2.length();
            for(int x=med1;x>=0;x--)aux.append(" ");
            aux.append(line2);
            aux.append("  ");	
            return aux.toString();
    }
    /**
     * Produces label + ":    $" + the value right-aligned in 11 columns + two spaces. "SUBTOTAL"
     * and "35.00" give "SUBTOTAL:    $", six spaces, "35.00  ". The caller right-aligns the line,
     * so the amounts end at the same column.
     */
    private String linePrint(String line1,String line2)
    {
            int med1 = 10;
            StringBuffer aux = new StringBuffer ();
            aux.append(line1);
            aux.append(":    $");
            med1-=line2.length();
            for(int x=med1;x>=0;x--)aux.append(" ");
            aux.append(line2);
            aux.append("  ");	
            return aux.toString();
    }
    /**
     * Like linePrint but without the colon and dollar text and with a 17-column field, because the
     * label already carries the "$". "Total:   $" and "35.00" give twelve spaces before "35.00".
     */
    private String linePrint2(String line1,String line2)
    {
            int med1 = 16;
            StringBuffer aux = new StringBuffer ();
            aux.append(line1);
            med1-=line2.length();
            for(int x=med1;x>=0;x--)aux.append(" ");
            aux.append(line2);
            aux.append("  ");	
            return aux.toString();
    }
    /**
     * Breaks txt into lines of at most limit characters, each ending in '\n'. It makes at least
     * ceil(length/limit) passes, 45 characters at limit 20 giving 3, and more while text is left.
     * Empty text produces no output, not even a newline, and null text throws.
     */
    private StringBuffer Justify(String txt,int limit)
    {
        StringBuffer sb = new StringBuffer ();
        String auxTxt = txt;
        int lines = (int) Math.ceil((double) txt.length()/limit);			
        for(int x=1;x<=lines || auxTxt.length()>0;x++){
           // Each pass chooses its cut from c, the character at index limit, and b, the one after
           // it; b stays 0 when the text ends at limit+1, so it counts as a non-space.
           if(auxTxt.length()>limit){        
  		char c = auxTxt.charAt(limit);				
    		char b = 0;
    		if ((limit+1)<auxTxt.length())
    	  	     b = auxTxt.charAt(limit+1);
               
    		// If the character at limit is a space, the cut is made exactly at limit, and the rest
    		// is trimmed before the next pass.
    		if (c==' ' && b==' '){
                    String aux = null;		
    	 	    sb.append(auxTxt.substring(0,limit)+String.valueOf('\n'));
        	    aux = auxTxt.substring(limit);
        	    aux = aux.trim();
        	    auxTxt = aux;
                        
    		}
                else if (c!=' ' && b==' '){
                    // The word ends at limit: cut at the last space before it, or at limit if none
                    int cut = auxTxt.lastIndexOf(' ',limit);
                    if (cut<0) cut = limit;
                    String aux = null;		
    	 	    sb.append(auxTxt.substring(0,cut)+String.valueOf('\n'));
        	    aux = auxTxt.substring(cut);
        	    aux = aux.trim();
        	    auxTxt = aux;
    		}
                else if (c==' ' && b!=' ') {
                    // Same cut as the double-space case; b only matters when c is not a space.
                    String aux = null;		
                    sb.append(auxTxt.substring(0,limit)+String.valueOf('\n'));
        	    aux = auxTxt.substring(limit);
        	    aux = aux.trim();
        	    auxTxt = aux;
    		}
                else if (c!=' ' && b!=' ') {			            		
                    // cut at the last space before the limit
                    String aux = auxTxt.substring(0,limit);
                    int auxSpace = aux.lastIndexOf(' ');
                    aux = auxTxt.substring(0,auxSpace);
        	    sb.append(aux+String.valueOf('\n'));
        	    aux = auxTxt.substring(auxSpace+1);
        	    aux = aux.trim();
        	    auxTxt = aux;
    		}
            }
            else{
               // Emits whatever text is left as the last line. Trimming can use up the text before
               // the precomputed count: "aaaaa     bbbbb" at limit 5 needs three passes by count
               // but is done after two, so the third pass appends a lone '\n'.
               String aux = null;
               sb.append(auxTxt.substring(0,auxTxt.length())+String.valueOf('\n'));			            
               aux = auxTxt.substring(auxTxt.length());
               aux = aux.trim();
               auxTxt = aux;
            }
    	}		
	return sb;
    }
}
