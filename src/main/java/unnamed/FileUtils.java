/*
 * Holds two file helpers: one writes a string to a stream in a given charset, the other joins a
 * child path onto a parent. writeString encodes short text in one step and longer text in chunks
 * of 8192 chars through reused buffers, carrying a split surrogate over to the next chunk. resolve
 * returns the child unchanged when it carries its own root; otherwise it appends the child to the
 * parent with one separator.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import kotlin.text.StringsKt;

public final class FileUtils {
    public static final void writeString(FileOutputStream fileOutputStream, String text, Charset charset) throws IOException {
        // Strings under 16384 chars are encoded with a single getBytes call. Longer strings go
        // through the chunked encoder below, so no byte array for the whole string is ever built.
        if (text.length() < 16384) {
            byte[] bytes = text.getBytes(charset);
            bytes.getClass();
            fileOutputStream.write(bytes);
            return;
        }
        // Malformed or unmappable input is replaced instead of raising an error, just as getBytes
        // does on the short path.
        CharsetEncoder encoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
        CharBuffer charBuffer = CharBuffer.allocate(8192);
        encoder.getClass();
        // Sized for a full char buffer at the encoder's worst case. For example, a maxBytesPerChar
        // of 3.0 gives 3 * 8192 = 24576 bytes, so one encode call can never run out of output
        // room.
        ByteBuffer byteBuffer = ByteBuffer.allocate((int) (((float) Math.ceil((double) encoder.maxBytesPerChar())) * ((float) 8192)));
        byteBuffer.getClass();
        // Chars carried over from the previous chunk (a trailing high surrogate)
        int leftover = 0;

        int end;
        for (int start = 0; start < text.length(); start = end) {
            // Takes only as many chars as fit after any carried-over char. For example, with
            // leftover 1 and 20000 chars remaining, min is 8191.
            int min = Math.min(8192 - leftover, text.length() - start);
            end = min + start;
            char[] array = charBuffer.array();
            array.getClass();
            text.getChars(start, end, array, leftover);
            ((Buffer) charBuffer).limit(min + leftover);
            // endOfInput is true only for the final chunk, so the encoder can hold back an
            // unpaired high surrogate until its low half arrives.
            boolean isUnderflow = encoder.encode(charBuffer, byteBuffer, end == text.length()).isUnderflow();
            // Overflow cannot happen with the buffer sized above, so any result other than
            // underflow is treated as a broken invariant.
            if (!isUnderflow) {
                throw new IllegalStateException("Check failed.");
            } else {
                fileOutputStream.write(byteBuffer.array(), 0, byteBuffer.position());
                // get() reads the first char the encoder did not consume, and put(0, ...) stores
                // it at the start of the array. clear then resets the buffer for the next fill.
                if (charBuffer.position() != charBuffer.limit()) {
                    charBuffer.put(0, charBuffer.get());
                    leftover = 1;
                } else {
                    leftover = 0;
                }
                ((Buffer) charBuffer).clear();
                ((Buffer) byteBuffer).clear();
            }
        }
    }
    /**
     * Finds the length i of the child's root prefix, if it has one. The prefix can be a leading
     * separator, a double leading separator running through the share name, a colon just before
     * the first separator, or a separator-free name ending in a colon.
     */
    public static File resolve(File file, String child) {
        file.getClass();
        child.getClass();
        File file2 = new File(child);
        String path = file2.getPath();
        path.getClass();
        char c = File.separatorChar;
        int i = 0;
        int firstSeparator = StringsKt.indexOf(path, c, 0, false);
        if (firstSeparator == 0) {
            // A double leading separator is treated as a host and share root. For example, with
            // '/' as the separator, //host/share/x has its second separator at 6 and its third at
            // 12, so i is 13.
            if (path.length() > 1 && path.charAt(1) == c) {
                int secondSeparator = StringsKt.indexOf(path, c, 2, false);
                if (secondSeparator >= 0) {
                    int thirdSeparator = StringsKt.indexOf(path, c, secondSeparator + 1, false);
                    i = thirdSeparator >= 0 ? thirdSeparator + 1 : path.length();
                } else {
                    // When no separator follows, as in //host, only the first char counts as the
                    // root.
                    i = 1;
                }
            } else {
                i = 1;
            }
        } else if (firstSeparator > 0 && path.charAt(firstSeparator - 1) == ':') {
            i = firstSeparator + 1;
        } else if (firstSeparator == -1 && StringsKt.endsWith(path, ':', false)) {
            i = path.length();
        }
        // A rooted child ignores the parent completely.
        if (i > 0) {
            return file2;
        }
        String inputString = file.toString();
        inputString.getClass();
        // A separator is added only when the parent is non-empty and does not already end with
        // one. For example, a/b and c give a/b/c, while an empty parent gives just c.
        if (inputString.length() == 0 || StringsKt.endsWith(inputString, c, false)) {
            inputString = inputString + file2;
        } else {
            inputString = inputString + c + file2;
        }
        return new File(inputString);
    }
}
