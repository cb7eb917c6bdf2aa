/*
 * Checks FormattedWriter's output in a StringWriter, which JUnit makes new for each test method,
 * and compares all of it once at the end.
 */
import static org.junit.Assert.assertEquals;

import java.io.StringWriter;
import org.junit.Test;

public class FormattedWriterTest {

    private final StringWriter out = new StringWriter();

    @Test
    public void padsRightOrLeftToTheWidth() {
        FormattedWriter right = new FormattedWriter(out, 6);
        right.print(42);
        right.print(7L);
        right.print(2.5);
        right.print("ab");
        right.print((String) null);
        FormattedWriter left = new FormattedWriter(out, 6, FormattedWriter.LEFT_JUSTIFIED);
        left.print(42);
        left.print("ab");
        // At width 6, 42 gets four leading spaces on the right or four trailing spaces on the
        // left, and null prints as null.
        assertEquals("    42     7   2.5    ab  null42    ab    ", out.toString());
    }

    @Test
    public void fillsTooLongValuesWithXAndPassesThroughAtWidthZero() {
        FormattedWriter writer = new FormattedWriter(out, 3);
        writer.print(12345);
        writer.println(1234);
        writer.setWidth(0);
        writer.print("any length");
        // Each value longer than 3 becomes three X's, so the two values give six.
        assertEquals("XXXXXX" + System.lineSeparator() + "any length", out.toString());
    }

    @Test
    public void rejectedWidthAndJustificationKeepTheDefaults() {
        FormattedWriter writer = new FormattedWriter(out, false, -4, 99);
        writer.print("as is");
        writer.setWidth(4);
        // -1 is refused, so the width stays 4 and ab gets two leading spaces.
        writer.setWidth(-1);
        writer.print("ab");
        writer.flush();
        assertEquals("as is  ab", out.toString());
    }
}
