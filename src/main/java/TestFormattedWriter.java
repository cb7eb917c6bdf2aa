public class TestFormattedWriter {

   public static void main( String args[] ) {
       System.out.print(Justify("Calle ejemplo 456 int 7 colonia centro entre roble y pino C.P. 00000 ciudad ejemplo ciudad ejemplo estado ejemplo PAIS", 56));
   }
    
   /**
    * Splits txt into lines of at most limit characters, each ending in '\n', and trims spaces at
    * every break. It expects a positive limit.
    */
   public static StringBuffer Justify(String txt, int limit){
      StringBuffer sb = new StringBuffer();
      String auxTxt = txt;
      // This is only a lower bound. For example, 120 characters at limit 56 gives ceil(2.14) = 3.
      int lines = (int)Math.ceil((double)txt.length()/limit);
      // Keep going while text remains, breaks at spaces can need extra lines
      for (int x=1; x<=lines || (limit > 0 && auxTxt.length() > 0); x++){
        if(auxTxt.length() > limit){     
        
            // b stays 0x00 when limit is the last index, so the end of the text counts as a
            // non-space.
            char c, b = 0x00;
            // charAt(limit) is in range because this branch runs only when auxTxt is longer than
            // limit.
            c = auxTxt.charAt(limit); 
            
            // Just for make sure that we wont get IndexOutOfBounds exceptions
            if(limit + 1 < auxTxt.length()){ 
                b = auxTxt.charAt(limit + 1); 
            }
            
            // When the character at limit is a space, the line is cut at exactly limit characters
            // and the rest loses its leading spaces.
            if ((c == ' ') && (b == ' ')){
                //If the character in limit is a whitespace
                //If the character in limit+1 is a whitespace
                String aux = null;   
                sb.append(auxTxt.substring(0, limit) + String.valueOf('\n'));               
                aux = auxTxt.substring(limit);
                aux = aux.trim();                
                auxTxt = aux;  
               
            }else if ((c == ' ') && (b != ' ')){  
                //If the character in limit is a whitespace
                //If the character in limit+1 is not a whitespace
                String aux = null;   
                sb.append(auxTxt.substring(0, limit) + String.valueOf('\n'));
                aux = auxTxt.substring(limit);
                aux = aux.trim();                
                auxTxt = aux;
                         
            }else if (c != ' '){       
                 //If the character in limit is not a whitespace, a word runs past the limit

                  String aux = auxTxt.substring(0, limit);
                  // Breaks at the last space inside the first limit characters and drops that
                  // space. For "ab cdef" at limit 4, the line is "ab" and the rest is "cdef".
                  int auxSpace = aux.lastIndexOf(' ');
                  if (auxSpace < 0) {
                      // No space to break at: cut the word at the limit
                      sb.append(aux + String.valueOf('\n'));
                      auxTxt = auxTxt.substring(limit).trim();
                  } else {
                  aux = auxTxt.substring(0, auxSpace);
                  
                  sb.append(aux + String.valueOf('\n'));            
                   aux = auxTxt.substring(auxSpace+1);
                   aux = aux.trim();                 
                   auxTxt = aux;
                  }
               
            }
            

        //If the rest fits in one line
        }else{
            // The whole remainder becomes the last line and auxTxt becomes empty. Any passes left
            // up to lines then append only '\n'.
            String aux = null;   
            sb.append(auxTxt.substring(0, auxTxt.length()) + String.valueOf('\n'));
            aux = auxTxt.substring(auxTxt.length());
            aux = aux.trim();                
            auxTxt = aux;
            }
                  
        }
        return sb;
    }
}
