package ch.zenreren.puzzle.game;

import android.text.TextUtils;

import java.math.BigInteger;
import java.text.ParseException;
import java.util.Objects;
import java.util.Stack;

/**
 * Packs bit fields onto a stack of bytes and pops them last-in first-out; the bottom byte holds
 * the lowest bits. The text form is one version character, then the value in base 56 with the
 * least significant digit first, then two base-56 digits giving the bit count.
 */
@SuppressWarnings("WeakerAccess")
public class ShareCode {
    /**
     * The bits per byte
     */
    private static final int BITS_PER_BYTE = 8;

    /**
     * Mask for a byte value
     */
    private static final int BYTE_MASK = 0xFF;

    /**
     * Contains the maximum number of characters used for encoding
     */
    private static final int MAX_CHARACTERS_FOR_ENCODING = 56;

    /**
     * The bytes of the value
     */
    private final Stack<Byte> mValue = new Stack<>();

    /**
     * Gets the number of bits
     */
    private int mBitCount = 0;

    /**
     * Gets the version
     */
    private final int mVersion;

    public ShareCode(int version) {
        mVersion = version;
    }

    /**
     * Decodes the character as number
     *
     * @param code     The total code
     * @param position The position of the character to decode
     * @return The decoded value
     */
    protected static int decodeCharacter(String code, int position) throws ParseException {
        // Reverses encodeCharacter for the characters it writes, e.g. 'B' gives 11 and 'c' gives
        // 35.
        int ordinal = code.charAt(position);
        if (ordinal >= '0' && ordinal <= '9') {
            ordinal = ordinal - '0';
        } else if (ordinal >= 'A' && ordinal <= 'Z') {
            ordinal = ordinal - 'A' + 10;
        } else if (ordinal >= 'a' && ordinal <= 'z') {
            ordinal = ordinal - 'a' + 33;
        } else {
            throw new ParseException(String.format("Invalid character at position %d (%d). (Code: %s)", position, ordinal, code), 0);
        }

        return ordinal;
    }

    /**
     * Encodes the character
     *
     * @param value The number between 0 and {@link #MAX_CHARACTERS_FOR_ENCODING}
     * @return The character representation
     */
    protected static char encodeCharacter(int value) {
        // Accepts 0 to 55: 0-9 map to '0'-'9', 10-32 to 'A'-'W' and 33-55 to 'a'-'w'; e.g. 35
        // becomes 'c'.
        char c = (char) value;
        // 0 - 9 are digits, 10 - 32 upper case letters and 33 - 55 lower case letters
        if (value < 10) {
            c = (char) (value + '0');
        } else if (c < 33) {
            c = (char) (value + 'A' - 10);
        } else if (c < MAX_CHARACTERS_FOR_ENCODING) {
            c = (char) (value + 'a' - 33);
        } else {
            throw new IllegalArgumentException("Value " + value + " cannot be url encoded");
        }

        return c;
    }

    /**
     * Creates a new code from the passed code representation
     *
     * @param encodedCode The code to interpret
     * @return Same as current, but based on given code
     * @throws ParseException When code isn't well formatted
     */
    public static ShareCode parseCode(String encodedCode) throws ParseException {
        // In case the format is not the expected
        if (TextUtils.isEmpty(encodedCode)) {
            // Null or empty input raises NullPointerException rather than ParseException, so
            // callers that catch only ParseException will not catch it.
            throw new NullPointerException("Code might not be null or empty");
        } else if (encodedCode.length() < 3) {
            throw new ParseException(String.format("Invalid code length (current = %d, expected >= 3, code = %s)", encodedCode.length(), encodedCode), encodedCode.length());
        }

        // Create initial version
        ShareCode result = new ShareCode(decodeCharacter(encodedCode, 0) + 1);
        // The last two characters hold the bit count, low digit first: "C1" means 12 + 1 * 56 = 68
        // bits.
        int remainingBits = decodeCharacter(encodedCode, encodedCode.length() - 2) + decodeCharacter(encodedCode, encodedCode.length() - 1) * MAX_CHARACTERS_FOR_ENCODING;

        // In case this was a code with zero content
        if (encodedCode.length() == 3) {
            if (remainingBits == 0) {
                return result;
            }

            // Not a proper code if the remaining bits are not zero
            throw new ParseException(String.format("Invalid remaining bits for code with zero content (current = %d, expected = 0, code = %s)", remainingBits, encodedCode), encodedCode.length());
        }

        // Get the value of all digits
        BigInteger base = BigInteger.valueOf(MAX_CHARACTERS_FOR_ENCODING);
        BigInteger value = BigInteger.valueOf(0);
        // Digits were written least significant first, so they are read back from the end. The
        // version character and the two count characters are skipped.
        for (int position = encodedCode.length() - 3; position >= 1; --position) {
            value = value.multiply(base).add(BigInteger.valueOf(decodeCharacter(encodedCode, position)));
        }

        // Get the byte array
        byte[] bytes = value.toByteArray();

        // Number of bytes needed for the bits
        int remainingBytes = (int) Math.ceil(remainingBits / (double) BITS_PER_BYTE);

        // Locks on the new instance so its fields are set under the same monitor that the instance
        // methods use.
        synchronized (result) {
            // toByteArray is big-endian and may add a sign byte or drop leading zero bytes. Only
            // the lowest ceil(bits / 8) bytes are taken (12 bits give 2), lowest first, so the
            // stack bottom again holds the least significant byte.
            for (int index = bytes.length - 1; index >= bytes.length - remainingBytes && index >= 0; --index) {
                if (index >= 0) {
                    result.mValue.push(bytes[index]);
                }
            }

            // Add the remaining bytes
            for (; remainingBytes > bytes.length; --remainingBytes) {
                // Fills the top with zero bytes when the number needed fewer bytes than the bit
                // count implies, i.e. when its high bits were all zero.
                result.mValue.push((byte) 0);
            }

            // Set the digits
            result.mBitCount = remainingBits;
        }

        // Return the result
        return result;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShareCode shareCode = (ShareCode) o;
        if (mBitCount != shareCode.mBitCount) return false;
        if (mVersion != shareCode.mVersion) return false;
        // Stack equality compares the bytes in order, so two codes are equal only if the version,
        // the bit count and every byte match.
        return Objects.equals(mValue, shareCode.mValue);
    }

    public synchronized long getBitCount() {
        return mBitCount;
    }

    /**
     * Gets the compressed code
     */
    public synchronized String getCode() {
        StringBuilder builder = new StringBuilder();
        // The version is written as version - 1, so versions 1 to 56 fit in one character; version
        // 1 gives '0'.
        builder.append(encodeCharacter(mVersion - 1));

        // If this is a real code (otherwise only the version is returned)
        if (mValue.size() > 0 && mBitCount > 0) {
            byte[] bytes = new byte[mValue.size() + 1];

            // Add the bytes in reversed order, the extra leading zero byte keeps the value positive
            for (int index = 0; index < mValue.size(); ++index) {
                bytes[mValue.size() - index] = mValue.get(index);
            }

            BigInteger value = new BigInteger(bytes);
            // This is the smallest number of base-56 digits that can hold mBitCount bits. For 12
            // bits: ceil(12 * 0.693 / 4.025) = 3, since 56^2 = 3136 is below 2^12 = 4096.
            int numberOfCharacters = (int) Math.ceil(mBitCount * Math.log(2) / Math.log(MAX_CHARACTERS_FOR_ENCODING));

            // Convert the value to a string
            BigInteger base = BigInteger.valueOf(MAX_CHARACTERS_FOR_ENCODING);
            for (int currentNumber = 0; currentNumber < numberOfCharacters; currentNumber++) {
                // Get character
                char c = encodeCharacter(value.mod(base).intValue());

                // Update
                value = value.divide(base);

                // Append
                builder.append(c);
            }

            // Add the size of the code (the number of bits), add all remaining bits
            builder.append(encodeCharacter(mBitCount % MAX_CHARACTERS_FOR_ENCODING)).append(encodeCharacter((mBitCount / MAX_CHARACTERS_FOR_ENCODING) % MAX_CHARACTERS_FOR_ENCODING));
        } else {
            // Matches parseCode, where a three-character code with count "00" parses back to an
            // empty code.
            builder.append("00"); // Empty code
        }

        return builder.toString();
    }

    /**
     * Gets the data
     */
    public synchronized byte[] getData() {
        byte[] result = new byte[mValue.size()];
        for (int i = 0; i < result.length; ++i) {
            // Bytes come out bottom of the stack first, i.e. least significant byte first.
            result[i] = mValue.get(i);
        }

        return result;
    }

    /**
     * Gets the version
     */
    public int getVersion() {
        return mVersion;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mValue, mBitCount, mVersion);
    }

    /**
     * Gets the value starting from the end
     *
     * @param bitCount The bits used to read
     * @return The value represented by the bits
     */
    public synchronized int popValue(int bitCount) {
        int value = 0;
        int bitPosition;

        // Stops when the stack is empty. Asking for more bits than are stored returns only the
        // available ones, with no error.
        while (bitCount > 0 && !mValue.empty()) {
            // Get to first bit
            int firstByte = mValue.peek() & BYTE_MASK;

            // Get the last digit count
            bitPosition = mBitCount % BITS_PER_BYTE;
            // The top byte holds mBitCount % 8 valid bits, or 8 when that is zero, and its newest
            // bits sit highest.
            int digits = bitPosition != 0 ? bitPosition : BITS_PER_BYTE;

            // Get at most 'digits'
            int bitsRead = Math.min(digits, bitCount);
            // Reads the highest bitsRead of those bits; the mask keeps the rest in the byte.
            // Example: top byte 21 with 5 valid bits, reading 2, gives 21 >> 3 = 2 and leaves 21 &
            // 7 = 5.
            int mask = (1 << (digits - bitsRead)) - 1;

            // Shift the value to the correct position
            value <<= bitsRead;
            // Together with the shift above, each later byte supplies lower bits than the byte
            // before it.
            value += firstByte >> (digits - bitsRead);

            // Update (bit shifting got already applied)
            bitCount -= bitsRead;
            mBitCount -= bitsRead;

            // If everything is read
            if (bitsRead == digits) {
                mValue.pop();
            } else {
                mValue.set(mValue.size() - 1, (byte) (firstByte & mask));
            }
        }

        return value;
    }

    /**
     * Adds a value (LSBs from stack first)
     */
    public synchronized void pushValue(int value, int bitCount) {
        // Zero or negative bit counts add nothing.
        if (bitCount <= 0) {
            return;
        }

        // Check if these are to many bits
        if (mBitCount + bitCount >= MAX_CHARACTERS_FOR_ENCODING * MAX_CHARACTERS_FOR_ENCODING) {
            // The check runs before anything changes, so a failed push leaves the code as it was.
            throw new NumberFormatException(String.format("Cannot add more than %d bits, string code representation does not allow more (actual: %d)", MAX_CHARACTERS_FOR_ENCODING * MAX_CHARACTERS_FOR_ENCODING - 1, mBitCount + bitCount));
        }

        // Only the low bitCount bits of value are kept; e.g. pushing 70 with 6 bits stores 6.
        int remainingValue = (int) (value & ((1L << bitCount) - 1));

        while (bitCount > 0) {
            // Get the last digit
            int digits = mBitCount % BITS_PER_BYTE;
            // This is the number of free bits in the last byte. A value of 8 means the byte is
            // full or does not exist, so a new byte is started.
            digits = BITS_PER_BYTE - digits;

            // Get last byte (only if it is partly filled)
            byte lastByte = digits < BITS_PER_BYTE ? mValue.pop() : 0;

            // Add the bits
            lastByte += remainingValue << (BITS_PER_BYTE - digits);
            // The byte addition keeps only the bits that fit above the used ones; shifting by the
            // free-bit count leaves the rest for the next byte. Example: with 3 bits used, pushing
            // 2 in 2 bits turns byte 5 into 5 + (2 << 3) = 21.
            remainingValue >>>= digits;

            // Add the remaining bits
            mValue.push(lastByte);

            // Update position
            mBitCount += Math.min(digits, bitCount);

            // Remember how many bits got used
            bitCount -= digits;
        }
    }

    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        for (Byte b : mValue) {
            // Prints hex without padding, bottom byte first, so 0x05 prints as "5".
            sb.append(Integer.toHexString(b & BYTE_MASK));
        }

        return "ShareCode{" + "mVersion=" + mVersion + ", mValue=" + sb + ", mDigits=" + mBitCount + '}';
    }
}
