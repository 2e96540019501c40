package support;

import java.io.IOException;

/** The stream ended before the bytes a reader needed. */
public class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpected end of stream");
    }
}
