/*
 * Demonstrates FormattedWriter on standard output with 10-character fields, each writer wrapping
 * its own OutputStreamWriter.
 */
import java.io.OutputStreamWriter;

/** Prints values through a FormattedWriter: right- and left-justified, too long, and width 0. */
public class FormattedWriterExample {

    public static void main(String[] args) {
        FormattedWriter right = new FormattedWriter(new OutputStreamWriter(System.out), 10);
        right.print(42);
        // Thirteen digits exceed the width of 10, so this field is printed as ten X characters,
        // not the number.
        right.print(1234567890123L);
        right.println(3.25);
        FormattedWriter left = new FormattedWriter(new OutputStreamWriter(System.out), 10,
                FormattedWriter.LEFT_JUSTIFIED);
        left.print("left");
        left.print(7);
        left.println("|");
        left.setWidth(0);
        left.println("width 0 passes this through");
    }
}
