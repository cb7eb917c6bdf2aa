/*
 * Pads each printed int, long, double and String to a fixed field width before handing it to
 * PrintWriter. The constructors set the width and the side the text sits on, and setWidth can
 * change the width later. Every overridden print or println routes its text through pad.
 */
import java.io.PrintWriter;
import java.io.Writer;

public class FormattedWriter extends PrintWriter {

   public static final int LEFT_JUSTIFIED = 1;
   public static final int RIGHT_JUSTIFIED = 2;

   /**
    * The defaults are right-justified text and width 0, where 0 means values print unpadded.
    */
   private int justification = RIGHT_JUSTIFIED;
   private int width = 0;

   public FormattedWriter(Writer output, boolean autoflush, int width, int justification) {

       super(output, autoflush);
       // A width of zero or less, or an unknown justification code, leaves the default in place.
       if (width > 0) {
           this.width = width;
       }
       if (justification == LEFT_JUSTIFIED || justification == RIGHT_JUSTIFIED) {
           this.justification = justification;
       }
   }

   public FormattedWriter(Writer output, int width) {
       this(output, true, width, RIGHT_JUSTIFIED);
   }

    public FormattedWriter(Writer output, int width, int justification) {
       this(output, true, width, justification);
    }

    public FormattedWriter(Writer output, boolean autoflush, int width) {
      this(output, autoflush, width, RIGHT_JUSTIFIED);
    }

    private String pad(String str) {
       
        if (width == 0) { // No padding
            return str;
        }

       int blanks = width - str.length(); // Number of blanks needed

       StringBuffer result = new StringBuffer();
       // When the text is longer than the field, the whole field is filled with X.
       if (blanks < 0) {
          // Too long for the field: fill it with X instead
          for (int i = 0; i < width; i++) {
             result.append('X');
          }
          return result.toString();
       }

       // Blanks first, then the string goes before or after them
       if (blanks > 0) {
          for (int i = 0; i < blanks; i++) {
             result.append(' ');
          }
       }

       // With width 5 and "42", there are 3 blanks: right justification gives "   42" and left
       // gives "42   ".
       result.insert(justification == LEFT_JUSTIFIED ? 0 : result.length(), str);

       return result.toString();
    }

    @Override
    public void print(int value) {
       super.print(pad(String.valueOf(value)));
    }

    @Override
    public void print(long value) {
       super.print(pad(String.valueOf(value)));
    }

    @Override
    public void print(double value) {
       super.print(pad(String.valueOf(value)));
    }

    @Override
    public void print(String str) {
       // A null String becomes "null" and is padded like any other text.
       super.print(pad(String.valueOf(str)));
    }

    @Override
    public void println(int value) {
       super.println(pad(String.valueOf(value)));
    }

    public void setWidth(int width) {
       // A width of 0 turns padding off, and negative widths are ignored.
       if (width >= 0) {
           this.width = width;
       }
    }
}
