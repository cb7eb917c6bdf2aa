import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.AppletStub;
import java.awt.Window;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.Test;

/**
 * Hosts Tickets as the browser's plug-in does, with the sale of examples/ticket.properties, and reads
 * what reaches the stand-in printer (stubs/printer.sh) in target/printer.out. Needs a display.
 */
public class TicketsTest {

    private static final Path PRINTER = Paths.get("target", "printer.out");
    private static final String CONFIRM = "¿El Ticket se imprimio correctamente?";
    private static final String END = "\u001bp\u0000<x"; // the cash drawer pulse closes every receipt

    private final Properties params = new Properties();
    private long before;

    @Before
    public void loadSale() throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                new FileInputStream("examples/ticket.properties"), StandardCharsets.UTF_8)) {
            params.load(in);
        }
        before = Files.size(PRINTER);
    }

    private Thread init() {
        Tickets applet = new Tickets();
        applet.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(),
                new Class<?>[] {AppletStub.class},
                (stub, method, args) -> method.getName().equals("getParameter")
                        ? params.getProperty((String) args[0]) : null));
        Thread host = new Thread(applet::init);
        host.start();
        return host;
    }

    /** Waits for the next dialog, checks its message and answers it with option. */
    private void answer(String message, int option) throws Exception {
        JOptionPane pane = null;
        for (int i = 0; i < 300 && pane == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog) {
                    pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                }
            }
        }
        assertNotNull("no dialog shown", pane);
        assertEquals(message, pane.getMessage());
        JOptionPane shown = pane;
        SwingUtilities.invokeAndWait(() -> shown.setValue(option));
    }

    /** Waits for count receipts to reach the printer and returns the bytes since the test began. */
    private String receipts(int count) throws Exception {
        for (int i = 0; i < 300; i++) {
            String out = new String(Files.readAllBytes(PRINTER), StandardCharsets.ISO_8859_1)
                    .substring((int) before);
            if (count(out) >= count) {
                return out;
            }
            Thread.sleep(100);
        }
        fail("fewer than " + count + " receipts reached " + PRINTER);
        return null;
    }

    private static int count(String out) {
        return out.split(END, -1).length - 1;
    }

    @Test
    public void linuxPipesTheSaleToLpr() throws Exception {
        Thread host = init();
        answer(CONFIRM, JOptionPane.YES_OPTION);
        host.join(10000);
        String out = receipts(1);
        assertTrue(out.startsWith("\u001b@"));
        for (String field : new String[] {"RazonSocial", "rfc", "direccion", "sucursal", "direccion2",
                "ncliente", "razon_cliente", "rfc_cliente", "direccion_cliente", "ticket", "terminal",
                "cajero", "fecha", "subtotal", "total", "cantidadLetra", "cambio"}) {
            assertTrue(field, out.contains(params.getProperty(field)));
        }
        int jabon = out.indexOf(" 3          Jabon de tocador\n\u001ba\u0002         @      $11.20          $      33.60  \n");
        int pan = out.indexOf(" 1          Pan blanco grande\n");
        int refresco = out.indexOf(" 2          Refresco de cola 600 ml\n");
        assertTrue(jabon > 0 && jabon < pan && pan < refresco);
        assertTrue(out.contains(" IVA 16%:    $      10.76  \nIEPS 8%:    $       0.99  \n"));
        assertTrue(out.contains("Tarjeta:    $      10.00  \nEfectivo:    $     100.00  \n"));
        assertTrue(out.contains("\u001dk\u00027501234567890\u0000"));
    }

    @Test
    public void windowsPrintsThroughTheDefaultPrintService() throws Exception {
        params.setProperty("SO", "Windows");
        Thread host = init();
        answer(CONFIRM, JOptionPane.YES_OPTION);
        host.join(10000);
        String out = receipts(1);
        assertTrue(out.startsWith("\u001b@\u001bt\u0002"));
        assertTrue(out.contains("\u001b! Abarrotes La\nEsperanza Hermanos\nSA de CV\n\u001b!\u0000AEH850101AB1\n"));
        assertTrue(out.contains("Av. Principal 123 colonia centro entre calle norte y\ncalle sur C.P."));
        assertTrue(out.indexOf("Jabon de tocador") < out.indexOf("Refresco de cola 600 ml"));
        assertTrue(out.contains("\u001dk\u00027501234567890\u0000"));
    }

    @Test
    public void windowsWithoutADefaultPrinterStillAsks() throws Exception {
        params.setProperty("SO", "Windows");
        // With cupsd stopped there is no print service at all
        new ProcessBuilder("bash", "-c", "pkill -x cupsd; while pgrep -x cupsd >/dev/null; do sleep 0.1; done")
                .start().waitFor();
        try {
            Thread host = init();
            answer(CONFIRM, JOptionPane.YES_OPTION);
            host.join(10000);
            assertFalse(host.isAlive());
        } finally {
            new ProcessBuilder("bash", "stubs/printer.sh").inheritIO().start().waitFor();
        }
    }

    @Test
    public void noPrintsTheTicketAgain() throws Exception {
        Thread host = init();
        answer(CONFIRM, JOptionPane.NO_OPTION);
        answer(CONFIRM, JOptionPane.YES_OPTION);
        host.join(10000);
        assertEquals(2, count(receipts(2)));
    }

    @Test
    public void withoutSoItShowsError101AndPrintsNothing() throws Exception {
        params.remove("SO");
        Thread host = init();
        answer("Error 101, SO no especificado", JOptionPane.OK_OPTION);
        host.join(10000);
        assertFalse(host.isAlive());
        Thread.sleep(2000);
        assertEquals(before, Files.size(PRINTER));
    }
}
