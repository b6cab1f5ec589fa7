/*
 * Holds protobuf message classes that encode and decode wire-format records through the protobuf
 * micro runtime. Each class keeps a value field and a has-flag per field, so only fields that were
 * set or parsed are written. Decoding runs through readFrom, which loops over keys from
 * CodedInputStreamMicro and dispatches on the whole key (field number shifted left three bits,
 * or'd with the wire type) to the matching setter. Encoding runs through writeTo, and
 * getSerializedSize must add up exactly the same bytes and caches the total in memoizedSize.
 * CounterMessage is nested as a length-delimited sub-message inside LargeMessage, ItemMessage and
 * NestedBytesMessage.
 */
package com.xiaomi.push.protobuf;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Acts only as a container: the nested classes are static, and no class here holds state shared
 * with the others.
 */
public final class MessageTypes {

    /**
     * Four optional scalar fields numbered 1, 3, 4 and 5. Field number 2 matches no case in
     * readFrom, so its key goes to parseUnknownField.
     */
    public static final class CounterMessage extends MessageMicro {
        /**
         * Each has-flag starts false and becomes true only through its setter, which readFrom also
         * uses. writeTo and getSerializedSize test these flags, never the values, so a field
         * explicitly set to 0 or false is still written.
         */
        public boolean hasFlag;
        public boolean hasCount;
        public boolean hasLevel;
        public boolean hasRank;

        /**
         * isFlag() returns this default while hasFlag is false, and writeTo then writes nothing
         * for field 1.
         */
        public boolean flag = false;

        public int count = 0;

        public int level = 0;

        public int rank = 0;

        /**
         * -1 means no size has been stored yet. Every call to getSerializedSize() overwrites this
         * field, and the setters never reset it, so getCachedSize() returns whatever the last
         * getSerializedSize() stored.
         */
        public int memoizedSize = -1;

        // Returns the cached size, computing it on first use
        @Override
        public int getCachedSize() {
            // Only the initial -1 triggers a computation. Any stored size, including 0 for a
            // message with no fields set, is returned as it is.
            if (memoizedSize < 0) {
                getSerializedSize();
            }
            return memoizedSize;
        }

        public boolean isFlag() {
            return flag;
        }

        /**
         * Returns this so calls can chain, e.g. new CounterMessage().setFlag(false).setCount(300).
         * Even with false, hasFlag becomes true and field 1 is written.
         */
        public CounterMessage setFlag(boolean value) {
            hasFlag = true;
            flag = value;
            return this;
        }

        public boolean hasFlag() {
            return hasFlag;
        }

        public int getCount() {
            return count;
        }

        /**
         * No range check: any int is accepted, negative values included.
         */
        public CounterMessage setCount(int value) {
            hasCount = true;
            count = value;
            return this;
        }

        public boolean hasCount() {
            return hasCount;
        }

        public int getLevel() {
            return level;
        }

        public CounterMessage setLevel(int value) {
            hasLevel = true;
            level = value;
            return this;
        }

        public boolean hasLevel() {
            return hasLevel;
        }

        public int getRank() {
            return rank;
        }

        public CounterMessage setRank(int value) {
            hasRank = true;
            rank = value;
            return this;
        }

        public boolean hasRank() {
            return hasRank;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            // readFrom fills this same instance and returns it typed as CounterMessage. Fields
            // already set stay set unless the input carries them again, and then the later value
            // replaces the earlier one.
            return readFrom(input);
        }

        public CounterMessage readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // readTag returns 0 once the input is exhausted, and the case 0 branch turns that
                // into a normal return.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Java matches case labels regardless of their order, so this default only
                    // catches tags that no case below lists. A false result from
                    // parseUnknownField(input, tag) stops reading early and returns what has been
                    // filled.
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Key 8 = 1 << 3 | 0, field 1 with the varint wire type.
                    case 8: {
                        setFlag(input.readBool());
                        break;
                    }
                    // Key 24 = 3 << 3 | 0. A repeated key calls setCount again, so the last
                    // occurrence wins.
                    case 24: {
                        setCount(input.readInt32());
                        break;
                    }
                    // Key 32 = 4 << 3 | 0.
                    case 32: {
                        setLevel(input.readInt32());
                        break;
                    }
                    // Key 40 = 5 << 3 | 0. A field-5 key with any other wire type matches no case
                    // and goes to the default branch.
                    case 40: {
                        setRank(input.readInt32());
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasFlag()) {
                // Fields go out in ascending field number. Every key is one byte because all field
                // numbers here are below 16.
                output.writeBool(1, isFlag());
            }
            if (hasCount()) {
                // writeInt32 writes key 24 and then the value. A negative count is sign-extended
                // and takes ten value bytes.
                output.writeInt32(3, getCount());
            }
            if (hasLevel()) {
                output.writeInt32(4, getLevel());
            }
            if (hasRank()) {
                output.writeInt32(5, getRank());
            }
        }

        /**
         * Must count exactly the fields that writeTo writes, with the same field numbers, or the
         * cached size will not match the bytes written. The result is stored in memoizedSize for
         * getCachedSize().
         */
        @Override
        public int getSerializedSize() {
            // With no flag set the total stays 0, and writeTo writes nothing.
            int size = 0;
            if (hasFlag()) {
                // computeBoolSize always counts one key byte plus one value byte, so this adds 2.
                size += CodedOutputStreamMicro.computeBoolSize(1, isFlag());
            }
            if (hasCount()) {
                // Example with flag true and count 300: 2 for the bool, plus computeInt32Size(3,
                // 300) = 1 key byte + 2 varint bytes = 3, so size becomes 5.
                size += CodedOutputStreamMicro.computeInt32Size(3, getCount());
            }
            if (hasLevel()) {
                size += CodedOutputStreamMicro.computeInt32Size(4, getLevel());
            }
            if (hasRank()) {
                size += CodedOutputStreamMicro.computeInt32Size(5, getRank());
            }
            // The cache is written on every call, not only the first, so calling this after a
            // setter refreshes getCachedSize().
            memoizedSize = size;
            return size;
        }

        /**
         * Parses into a new instance, so no state from another message carries over. The only
         * checked exception declared is InvalidProtocolBufferMicroException.
         */
        public static CounterMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferMicroException {
            // The cast holds because mergeFrom(CodedInputStreamMicro) here returns this, and the
            // new instance starts with every has-flag false.
            return (CounterMessage) new CounterMessage().mergeFrom(data);
        }

    }

    /**
     * Eleven optional fields numbered 1 to 11: int32 varints at 1, 8, 9 and 10, a 64-bit varint at
     * 2, and length-delimited strings at 3 to 7 and at 11.
     */
    public static final class ExtendedMessage extends MessageMicro {
        /**
         * As in the other classes, writeTo and getSerializedSize read these flags to decide which
         * fields exist. The values alone never decide that.
         */
        public boolean hasCode;
        public boolean hasTimestamp;
        public boolean hasName;
        public boolean hasLabel;
        public boolean hasNote;
        public boolean hasTag;
        public boolean hasOwner;
        public boolean hasMode;
        public boolean hasLevel;
        public boolean hasPriority;
        public boolean hasDescription;

        public int code = 0;

        /**
         * getTimestamp() returns 0 while hasTimestamp is false. That is indistinguishable from an
         * explicit 0 unless hasTimestamp() is checked.
         */
        public long timestamp = 0L;

        public String name = "";

        public String label = "";

        public String note = "";

        public String tag = "";

        public String owner = "";

        /**
         * getMode() reports 1 until setMode is called or key 64 is read. hasMode stays false in
         * the meantime, so writeTo omits field 8 even though the getter returns 1.
         */
        public int mode = 1;

        public int level = 0;

        public int priority = 0;

        public String description = "";

        /**
         * Only getSerializedSize writes this. The setters and clearTag leave it untouched.
         */
        public int memoizedSize = -1;

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0) {
                getSerializedSize();
            }
            return memoizedSize;
        }

        public int getCode() {
            return code;
        }

        /**
         * Chainable like every setter here. Marking hasCode means field 1 is written even for 0.
         */
        public ExtendedMessage setCode(int value) {
            hasCode = true;
            code = value;
            return this;
        }

        public boolean hasCode() {
            return hasCode;
        }

        public long getTimestamp() {
            return timestamp;
        }

        /**
         * The full 64-bit value is kept. writeTo sends it as a raw varint after a hand-written
         * key.
         */
        public ExtendedMessage setTimestamp(long value) {
            hasTimestamp = true;
            timestamp = value;
            return this;
        }

        public boolean hasTimestamp() {
            return hasTimestamp;
        }

        public String getName() {
            return name;
        }

        public ExtendedMessage setName(String value) {
            hasName = true;
            name = value;
            return this;
        }

        public boolean hasName() {
            return hasName;
        }

        public String getLabel() {
            return label;
        }

        public ExtendedMessage setLabel(String value) {
            hasLabel = true;
            label = value;
            return this;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public String getNote() {
            return note;
        }

        public ExtendedMessage setNote(String value) {
            hasNote = true;
            note = value;
            return this;
        }

        public boolean hasNote() {
            return hasNote;
        }

        public String getTag() {
            return tag;
        }

        /**
         * Fills field 6. Passing the empty string still leaves hasTag true, so field 6 is written
         * as key 50 and a zero length.
         */
        public ExtendedMessage setTag(String value) {
            hasTag = true;
            tag = value;
            return this;
        }

        public boolean hasTag() {
            return hasTag;
        }

        /**
         * Puts field 6 back to its unset state, with hasTag false and the empty default, so
         * writeTo and getSerializedSize skip it again. No other class here has a clear method.
         */
        public ExtendedMessage clearTag() {
            hasTag = false;
            tag = "";
            return this;
        }

        public String getOwner() {
            return owner;
        }

        public ExtendedMessage setOwner(String value) {
            hasOwner = true;
            owner = value;
            return this;
        }

        public boolean hasOwner() {
            return hasOwner;
        }

        public int getMode() {
            return mode;
        }

        /**
         * Overrides the default of 1 and marks field 8 present.
         */
        public ExtendedMessage setMode(int value) {
            hasMode = true;
            mode = value;
            return this;
        }

        public boolean hasMode() {
            return hasMode;
        }

        public int getLevel() {
            return level;
        }

        public ExtendedMessage setLevel(int value) {
            hasLevel = true;
            level = value;
            return this;
        }

        public boolean hasLevel() {
            return hasLevel;
        }

        public int getPriority() {
            return priority;
        }

        public ExtendedMessage setPriority(int value) {
            hasPriority = true;
            priority = value;
            return this;
        }

        public boolean hasPriority() {
            return hasPriority;
        }

        public String getDescription() {
            return description;
        }

        public ExtendedMessage setDescription(String value) {
            hasDescription = true;
            description = value;
            return this;
        }

        public boolean hasDescription() {
            return hasDescription;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Merges into this instance. Fields absent from the input keep their current values
            // and has-flags.
            return readFrom(input);
        }

        public ExtendedMessage readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // Returns 0 at the end of input, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Key 8 = 1 << 3 | 0.
                        setCode(input.readInt32());
                        break;
                    }
                    case 16: {
                        // Key 16 = 2 << 3 | 0. readInt64 keeps all 64 bits, matching the
                        // writeRawVarint64 used in writeTo.
                        setTimestamp(input.readInt64());
                        break;
                    }
                    case 26: {
                        // Key 26 = 3 << 3 | 2, the length-delimited wire type. readString reads a
                        // length prefix and then that many UTF-8 bytes.
                        setName(input.readString());
                        break;
                    }
                    case 34: {
                        setLabel(input.readString());
                        break;
                    }
                    case 42: {
                        setNote(input.readString());
                        break;
                    }
                    case 50: {
                        // Key 50 = 6 << 3 | 2. The local variable tag here is the wire key,
                        // unrelated to the tag field that setTag fills.
                        setTag(input.readString());
                        break;
                    }
                    case 58: {
                        setOwner(input.readString());
                        break;
                    }
                    case 64: {
                        // Key 64 = 8 << 3 | 0. Reading it makes hasMode true, so the value is
                        // written back out later.
                        setMode(input.readInt32());
                        break;
                    }
                    case 72: {
                        setLevel(input.readInt32());
                        break;
                    }
                    case 80: {
                        // Key 80 = 10 << 3 | 0.
                        setPriority(input.readInt32());
                        break;
                    }
                    case 90: {
                        // Key 90 = 11 << 3 | 2. Field 11 still has a one-byte key because 90 is
                        // below 128.
                        setDescription(input.readString());
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasCode()) {
                // Fields are written in field-number order 1 to 11, with the same keys readFrom
                // switches on.
                output.writeInt32(1, getCode());
            }
            if (hasTimestamp()) {
                // key of field 2 (varint), then the raw value
                output.writeRawVarint32(16);
                // writeRawVarint64 writes the long without any key, so the raw 16 written just
                // before is what marks it as field 2. A negative timestamp takes ten bytes.
                output.writeRawVarint64(getTimestamp());
            }
            if (hasName()) {
                output.writeString(3, getName());
            }
            if (hasLabel()) {
                output.writeString(4, getLabel());
            }
            if (hasNote()) {
                output.writeString(5, getNote());
            }
            if (hasTag()) {
                output.writeString(6, getTag());
            }
            if (hasOwner()) {
                output.writeString(7, getOwner());
            }
            if (hasMode()) {
                // Written only when hasMode is true, never just because mode holds its default of
                // 1.
                output.writeInt32(8, getMode());
            }
            if (hasLevel()) {
                output.writeInt32(9, getLevel());
            }
            if (hasPriority()) {
                output.writeInt32(10, getPriority());
            }
            if (hasDescription()) {
                output.writeString(11, getDescription());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasCode()) {
                // Example with only code 1 and name "ab" set: computeInt32Size(1, 1) is 1 + 1 = 2,
                // and computeStringSize(3, "ab") is 1 key + 1 length + 2 bytes = 4, for a total of
                // 6.
                size += CodedOutputStreamMicro.computeInt32Size(1, getCode());
            }
            if (hasTimestamp()) {
                // The key and the value are sized separately to mirror the two writes in writeTo.
                // Change them together with output.writeRawVarint32(16) and
                // output.writeRawVarint64(getTimestamp()).
                size += CodedOutputStreamMicro.computeTagSize(2)
                        + CodedOutputStreamMicro.computeRawVarint64Size(getTimestamp());
            }
            if (hasName()) {
                // computeStringSize counts UTF-8 bytes, not chars, so a non-ASCII character adds
                // more than one byte.
                size += CodedOutputStreamMicro.computeStringSize(3, getName());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getLabel());
            }
            if (hasNote()) {
                size += CodedOutputStreamMicro.computeStringSize(5, getNote());
            }
            if (hasTag()) {
                size += CodedOutputStreamMicro.computeStringSize(6, getTag());
            }
            if (hasOwner()) {
                size += CodedOutputStreamMicro.computeStringSize(7, getOwner());
            }
            if (hasMode()) {
                size += CodedOutputStreamMicro.computeInt32Size(8, getMode());
            }
            if (hasLevel()) {
                size += CodedOutputStreamMicro.computeInt32Size(9, getLevel());
            }
            if (hasPriority()) {
                size += CodedOutputStreamMicro.computeInt32Size(10, getPriority());
            }
            if (hasDescription()) {
                size += CodedOutputStreamMicro.computeStringSize(11, getDescription());
            }
            // The cache holds the sum just computed. A later setter or clearTag does not change it
            // until this method runs again.
            memoizedSize = size;
            return size;
        }

    }

    /**
     * Six optional strings, fields 1 to 6. All are length-delimited, with keys 10, 18, 26, 34, 42
     * and 50 (field << 3 | 2).
     */
    public static final class TextFieldsMessage extends MessageMicro {
        public boolean hasName;
        public boolean hasLabel;
        public boolean hasTitle;
        public boolean hasSummary;
        public boolean hasDetails;
        public boolean hasSource;

        /**
         * The getters return these empty defaults until a field is set. A string explicitly set to
         * empty is still written as a key byte and a zero length byte.
         */
        public String name = "";

        public String label = "";

        public String title = "";

        public String summary = "";

        public String details = "";

        public String source = "";

        /**
         * Written only by getSerializedSize.
         */
        public int memoizedSize = -1;

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0) {
                getSerializedSize();
            }
            return memoizedSize;
        }

        public String getName() {
            return name;
        }

        /**
         * Stores the reference given and marks field 1 present.
         */
        public TextFieldsMessage setName(String value) {
            hasName = true;
            name = value;
            return this;
        }

        public boolean hasName() {
            return hasName;
        }

        public String getLabel() {
            return label;
        }

        public TextFieldsMessage setLabel(String value) {
            hasLabel = true;
            label = value;
            return this;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public String getTitle() {
            return title;
        }

        public TextFieldsMessage setTitle(String value) {
            hasTitle = true;
            title = value;
            return this;
        }

        public boolean hasTitle() {
            return hasTitle;
        }

        public String getSummary() {
            return summary;
        }

        public TextFieldsMessage setSummary(String value) {
            hasSummary = true;
            summary = value;
            return this;
        }

        public boolean hasSummary() {
            return hasSummary;
        }

        public String getDetails() {
            return details;
        }

        public TextFieldsMessage setDetails(String value) {
            hasDetails = true;
            details = value;
            return this;
        }

        public boolean hasDetails() {
            return hasDetails;
        }

        public String getSource() {
            return source;
        }

        public TextFieldsMessage setSource(String value) {
            hasSource = true;
            source = value;
            return this;
        }

        public boolean hasSource() {
            return hasSource;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Parsing merges into the current field values rather than starting from defaults.
            return readFrom(input);
        }

        public TextFieldsMessage readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // A key whose field number matches but whose wire type differs, such as 8 for
                // field 1 as a varint, matches no case and goes to parseUnknownField.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Key 10 = 1 << 3 | 2.
                        setName(input.readString());
                        break;
                    }
                    case 18: {
                        setLabel(input.readString());
                        break;
                    }
                    case 26: {
                        setTitle(input.readString());
                        break;
                    }
                    case 34: {
                        setSummary(input.readString());
                        break;
                    }
                    case 42: {
                        setDetails(input.readString());
                        break;
                    }
                    case 50: {
                        // Key 50 = 6 << 3 | 2. A second occurrence overwrites the first.
                        setSource(input.readString());
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName()) {
                // Fields 1 to 6 go out in order, each as a key, a length and the UTF-8 bytes.
                output.writeString(1, getName());
            }
            if (hasLabel()) {
                output.writeString(2, getLabel());
            }
            if (hasTitle()) {
                output.writeString(3, getTitle());
            }
            if (hasSummary()) {
                output.writeString(4, getSummary());
            }
            if (hasDetails()) {
                output.writeString(5, getDetails());
            }
            if (hasSource()) {
                output.writeString(6, getSource());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // Example with name "hi" and source "xyz": (1 + 1 + 2) + (1 + 1 + 3) = 9. With no
            // field set the result is 0.
            if (hasName()) {
                size += CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getLabel());
            }
            if (hasTitle()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getTitle());
            }
            if (hasSummary()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getSummary());
            }
            if (hasDetails()) {
                size += CodedOutputStreamMicro.computeStringSize(5, getDetails());
            }
            if (hasSource()) {
                size += CodedOutputStreamMicro.computeStringSize(6, getSource());
            }
            memoizedSize = size;
            return size;
        }

    }

    /**
     * Ten optional fields numbered 1 to 10: int32 varints at 1, 5 and 10, strings at 2, 3, 4, 6, 7
     * and 8, and a nested CounterMessage at 9.
     */
    public static final class LargeMessage extends MessageMicro {
        public boolean hasCode;
        public boolean hasLabel;
        public boolean hasTitle;
        public boolean hasSubtitle;
        public boolean hasCount;
        public boolean hasUrl;
        public boolean hasEmail;
        public boolean hasNote;
        public boolean hasPayload;
        public boolean hasRank;

        /**
         * getCode() returns 0 until set. writeTo writes the code with raw varint calls rather than
         * writeInt32.
         */
        public int code = 0;

        public String label = "";

        public String title = "";

        public String subtitle = "";

        public int count = 0;

        public String url = "";

        public String email = "";

        public String note = "";

        /**
         * Stays null until setPayload runs or key 74 is read. getPayload() returns null in that
         * state, and writeTo skips field 9 because hasPayload is false.
         */
        public CounterMessage payload = null;

        public int rank = 0;

        /**
         * Written only by getSerializedSize. The setters leave it alone, including setPayload.
         */
        public int memoizedSize = -1;

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0) {
                getSerializedSize();
            }
            return memoizedSize;
        }

        public int getCode() {
            return code;
        }

        public LargeMessage setCode(int value) {
            hasCode = true;
            code = value;
            return this;
        }

        public boolean hasCode() {
            return hasCode;
        }

        public String getLabel() {
            return label;
        }

        public LargeMessage setLabel(String value) {
            hasLabel = true;
            label = value;
            return this;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public String getTitle() {
            return title;
        }

        public LargeMessage setTitle(String value) {
            hasTitle = true;
            title = value;
            return this;
        }

        public boolean hasTitle() {
            return hasTitle;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public LargeMessage setSubtitle(String value) {
            hasSubtitle = true;
            subtitle = value;
            return this;
        }

        public boolean hasSubtitle() {
            return hasSubtitle;
        }

        public int getCount() {
            return count;
        }

        /**
         * Any int is accepted. A negative count is sized and written through the int32 calls, so
         * it takes ten value bytes.
         */
        public LargeMessage setCount(int value) {
            hasCount = true;
            count = value;
            return this;
        }

        public boolean hasCount() {
            return hasCount;
        }

        public String getUrl() {
            return url;
        }

        public LargeMessage setUrl(String value) {
            hasUrl = true;
            url = value;
            return this;
        }

        public boolean hasUrl() {
            return hasUrl;
        }

        public String getEmail() {
            return email;
        }

        public LargeMessage setEmail(String value) {
            hasEmail = true;
            email = value;
            return this;
        }

        public boolean hasEmail() {
            return hasEmail;
        }

        public String getNote() {
            return note;
        }

        public LargeMessage setNote(String value) {
            hasNote = true;
            note = value;
            return this;
        }

        public boolean hasNote() {
            return hasNote;
        }

        public CounterMessage getPayload() {
            return payload;
        }

        /**
         * Rejects null before the flag is touched, so hasPayload is true only alongside a non-null
         * payload.
         */
        public LargeMessage setPayload(CounterMessage value) {
            if (value == null) {
                throw new NullPointerException();
            }
            hasPayload = true;
            // Keeps the caller's instance itself. Later changes to that CounterMessage show up in
            // this message's output.
            payload = value;
            return this;
        }

        public boolean hasPayload() {
            return hasPayload;
        }

        public int getRank() {
            return rank;
        }

        public LargeMessage setRank(int value) {
            hasRank = true;
            rank = value;
            return this;
        }

        public boolean hasRank() {
            return hasRank;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Fills this instance and returns it. Previously set fields survive unless the input
            // repeats them.
            return readFrom(input);
        }

        public LargeMessage readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // Ends the loop with 0 when the input runs out.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Key 8 = 1 << 3 | 0, read back as an int32.
                        setCode(input.readInt32());
                        break;
                    }
                    case 18: {
                        setLabel(input.readString());
                        break;
                    }
                    case 26: {
                        setTitle(input.readString());
                        break;
                    }
                    case 34: {
                        setSubtitle(input.readString());
                        break;
                    }
                    case 40: {
                        // Key 40 = 5 << 3 | 0.
                        setCount(input.readInt32());
                        break;
                    }
                    case 50: {
                        setUrl(input.readString());
                        break;
                    }
                    case 58: {
                        setEmail(input.readString());
                        break;
                    }
                    case 66: {
                        // Key 66 = 8 << 3 | 2.
                        setNote(input.readString());
                        break;
                    }
                    case 74: {
                        // Key 74 = 9 << 3 | 2. A fresh CounterMessage is filled by readMessage,
                        // which reads the length prefix and limits the inner parse to that many
                        // bytes. A second key 74 replaces the earlier payload instead of merging
                        // into it.
                        CounterMessage value = new CounterMessage();
                        input.readMessage(value);
                        setPayload(value);
                        break;
                    }
                    case 80: {
                        // Key 80 = 10 << 3 | 0.
                        setRank(input.readInt32());
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasCode()) {
                // key of field 1 (varint), then the value as a raw 32-bit varint
                output.writeRawVarint32(8);
                // For code 300 this writes 0x08 and then 0xAC 0x02, so getSerializedSize has to
                // count 1 + 2 bytes for the same field.
                output.writeRawVarint32(getCode());
            }
            if (hasLabel()) {
                output.writeString(2, getLabel());
            }
            if (hasTitle()) {
                output.writeString(3, getTitle());
            }
            if (hasSubtitle()) {
                output.writeString(4, getSubtitle());
            }
            if (hasCount()) {
                output.writeInt32(5, getCount());
            }
            if (hasUrl()) {
                output.writeString(6, getUrl());
            }
            if (hasEmail()) {
                output.writeString(7, getEmail());
            }
            if (hasNote()) {
                output.writeString(8, getNote());
            }
            if (hasPayload()) {
                // writeMessage writes key 74, the nested length and then the nested fields. The
                // length comes from the payload's cached size, which computeMessageSize in
                // getSerializedSize refreshes.
                output.writeMessage(9, getPayload());
            }
            if (hasRank()) {
                output.writeInt32(10, getRank());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasCode()) {
                // The key and the value are sized separately to mirror the two writeRawVarint32
                // calls in writeTo. Keep both paths in step.
                size += CodedOutputStreamMicro.computeTagSize(1);
                // Pairs with computeTagSize(1) above. Example: code 300 adds 1 + 2 = 3 bytes.
                size += CodedOutputStreamMicro.computeRawVarint32Size(getCode());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getLabel());
            }
            if (hasTitle()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getTitle());
            }
            if (hasSubtitle()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getSubtitle());
            }
            if (hasCount()) {
                size += CodedOutputStreamMicro.computeInt32Size(5, getCount());
            }
            if (hasUrl()) {
                size += CodedOutputStreamMicro.computeStringSize(6, getUrl());
            }
            if (hasEmail()) {
                size += CodedOutputStreamMicro.computeStringSize(7, getEmail());
            }
            if (hasNote()) {
                size += CodedOutputStreamMicro.computeStringSize(8, getNote());
            }
            if (hasPayload()) {
                // Example: a payload with only flag set sizes to 2, so field 9 adds 1 key byte + 1
                // length byte + 2 = 4.
                size += CodedOutputStreamMicro.computeMessageSize(9, getPayload());
            }
            if (hasRank()) {
                size += CodedOutputStreamMicro.computeInt32Size(10, getRank());
            }
            // The stored total includes the nested payload as it was sized at this moment.
            memoizedSize = size;
            return size;
        }

    }

    /**
     * A bool at field 1 (key 8) and three strings at fields 2 to 4 (keys 18, 26 and 34).
     */
    public static final class FlagsMessage extends MessageMicro {
        public boolean hasFlag;
        public boolean hasLabel;
        public boolean hasTitle;
        public boolean hasNote;

        /**
         * isFlag() returns false both when unset and when explicitly set to false. Only hasFlag()
         * tells the two apart.
         */
        public boolean flag = false;

        public String label = "";

        public String title = "";

        public String note = "";

        /**
         * Written only by getSerializedSize.
         */
        public int memoizedSize = -1;

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0) {
                getSerializedSize();
            }
            return memoizedSize;
        }

        public boolean isFlag() {
            return flag;
        }

        public FlagsMessage setFlag(boolean value) {
            hasFlag = true;
            flag = value;
            return this;
        }

        public boolean hasFlag() {
            return hasFlag;
        }

        public String getLabel() {
            return label;
        }

        public FlagsMessage setLabel(String value) {
            hasLabel = true;
            label = value;
            return this;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public String getTitle() {
            return title;
        }

        public FlagsMessage setTitle(String value) {
            hasTitle = true;
            title = value;
            return this;
        }

        public boolean hasTitle() {
            return hasTitle;
        }

        public String getNote() {
            return note;
        }

        public FlagsMessage setNote(String value) {
            hasNote = true;
            note = value;
            return this;
        }

        public boolean hasNote() {
            return hasNote;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Returns this after merging. Unlisted keys are handed to parseUnknownField.
            return readFrom(input);
        }

        public FlagsMessage readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // 0 marks the end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Key 8 = 1 << 3 | 0. readBool reads a varint and treats any nonzero value
                        // as true.
                        setFlag(input.readBool());
                        break;
                    }
                    case 18: {
                        // Key 18 = 2 << 3 | 2.
                        setLabel(input.readString());
                        break;
                    }
                    case 26: {
                        setTitle(input.readString());
                        break;
                    }
                    case 34: {
                        setNote(input.readString());
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasFlag()) {
                // writeBool writes key 8 followed by a single byte, 1 for true or 0 for false.
                output.writeBool(1, isFlag());
            }
            if (hasLabel()) {
                output.writeString(2, getLabel());
            }
            if (hasTitle()) {
                output.writeString(3, getTitle());
            }
            if (hasNote()) {
                output.writeString(4, getNote());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // Example with flag false and title "x": 2 for the bool plus 1 + 1 + 1 = 3 for the
            // string, giving 5.
            if (hasFlag()) {
                size += CodedOutputStreamMicro.computeBoolSize(1, isFlag());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getLabel());
            }
            if (hasTitle()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getTitle());
            }
            if (hasNote()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getNote());
            }
            memoizedSize = size;
            return size;
        }

        public static FlagsMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferMicroException {
            // Decodes into a new instance. The cast holds because this class's mergeFrom returns
            // this.
            return (FlagsMessage) new FlagsMessage().mergeFrom(data);
        }

    }

    /**
     * Two strings at fields 1 and 2, and a nested CounterMessage at field 3 under key 26.
     */
    public static final class ItemMessage extends MessageMicro {
        public boolean hasName;
        public boolean hasLabel;
        public boolean hasItem;

        public String name = "";

        public String label = "";

        /**
         * Null until setItem runs or key 26 is read. writeTo and getSerializedSize skip field 3
         * while hasItem is false.
         */
        public CounterMessage item = null;

        /**
         * Written only by getSerializedSize.
         */
        public int memoizedSize = -1;

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0) {
                getSerializedSize();
            }
            return memoizedSize;
        }

        public String getName() {
            return name;
        }

        public ItemMessage setName(String value) {
            hasName = true;
            name = value;
            return this;
        }

        public boolean hasName() {
            return hasName;
        }

        public String getLabel() {
            return label;
        }

        public ItemMessage setLabel(String value) {
            hasLabel = true;
            label = value;
            return this;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public CounterMessage getItem() {
            return item;
        }

        /**
         * Throws before changing anything, so hasItem and a non-null item always go together.
         */
        public ItemMessage setItem(CounterMessage value) {
            if (value == null) {
                throw new NullPointerException();
            }
            hasItem = true;
            // Stores the caller's instance. Changes made to it later appear when this message is
            // written.
            item = value;
            return this;
        }

        public boolean hasItem() {
            return hasItem;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public ItemMessage readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // 0 means the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Key 10 = 1 << 3 | 2.
                        setName(input.readString());
                        break;
                    }
                    case 18: {
                        setLabel(input.readString());
                        break;
                    }
                    case 26: {
                        // Key 26 = 3 << 3 | 2, here a length-delimited sub-message, whereas
                        // StringsMessage reads a string under the same key. Each occurrence builds
                        // a new CounterMessage, so only the last field 3 is kept.
                        CounterMessage value = new CounterMessage();
                        input.readMessage(value);
                        setItem(value);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName()) {
                output.writeString(1, getName());
            }
            if (hasLabel()) {
                output.writeString(2, getLabel());
            }
            if (hasItem()) {
                // Writes key 26, the nested length and then the CounterMessage's own fields.
                output.writeMessage(3, getItem());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                size += CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getLabel());
            }
            if (hasItem()) {
                // Example with name "a" and an item whose count is 1: (1 + 1 + 1) + (1 key + 1
                // length + 2) = 7.
                size += CodedOutputStreamMicro.computeMessageSize(3, getItem());
            }
            memoizedSize = size;
            return size;
        }

        public static ItemMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferMicroException {
            // Parses into a new instance, so item starts null and only a key 26 in the data fills
            // it.
            return (ItemMessage) new ItemMessage().mergeFrom(data);
        }

    }

    /**
     * An int32 at field 1 (key 8) and a string at field 2 (key 18).
     */
    public static final class NumberLabelMessage extends MessageMicro {
        public boolean hasNumber;
        public boolean hasLabel;

        /**
         * getNumber() returns 0 until set. Check hasNumber() to tell an unset number from an
         * explicit 0.
         */
        public int number = 0;

        public String label = "";

        /**
         * Written only by getSerializedSize.
         */
        public int memoizedSize = -1;

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0) {
                getSerializedSize();
            }
            return memoizedSize;
        }

        public int getNumber() {
            return number;
        }

        public NumberLabelMessage setNumber(int value) {
            hasNumber = true;
            number = value;
            return this;
        }

        public boolean hasNumber() {
            return hasNumber;
        }

        public String getLabel() {
            return label;
        }

        public NumberLabelMessage setLabel(String value) {
            hasLabel = true;
            label = value;
            return this;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Merges the input into this instance and returns it.
            return readFrom(input);
        }

        public NumberLabelMessage readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // A 0 tag ends parsing normally.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Key 8 = 1 << 3 | 0. A repeated key keeps the last value.
                        setNumber(input.readInt32());
                        break;
                    }
                    case 18: {
                        setLabel(input.readString());
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasNumber()) {
                // writeInt32 writes key 8 and then the value. A negative number is sign-extended
                // to ten bytes, and computeInt32Size counts it the same way.
                output.writeInt32(1, getNumber());
            }
            if (hasLabel()) {
                output.writeString(2, getLabel());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // Example with number 5 and label "ok": (1 + 1) + (1 + 1 + 2) = 6.
            if (hasNumber()) {
                size += CodedOutputStreamMicro.computeInt32Size(1, getNumber());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getLabel());
            }
            memoizedSize = size;
            return size;
        }

        public static NumberLabelMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferMicroException {
            // Returns a new instance holding whatever fields the data carried; absent fields keep
            // their defaults.
            return (NumberLabelMessage) new NumberLabelMessage().mergeFrom(data);
        }

    }

    /**
     * Field 1 holds a ByteStringMicro value under tag 10 = 1 * 8 + 2. Field 2 nests a
     * CounterMessage under tag 18 = 2 * 8 + 2.
     */
    public static final class NestedBytesMessage extends MessageMicro {
        public boolean hasValue;
        public boolean hasNested;

        /**
         * getValue() returns the EMPTY constant until setValue runs or key 10 is read.
         */
        public ByteStringMicro value = ByteStringMicro.EMPTY;

        /**
         * Null until setNested runs or key 18 is read.
         */
        public CounterMessage nested = null;

        /**
         * Written only by getSerializedSize.
         */
        public int memoizedSize = -1;

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0) {
                getSerializedSize();
            }
            return memoizedSize;
        }

        public ByteStringMicro getValue() {
            return value;
        }

        /**
         * Marks field 1 present even for an empty byte string, which is then written as key 10 and
         * a zero length.
         */
        public NestedBytesMessage setValue(ByteStringMicro value) {
            hasValue = true;
            this.value = value;
            return this;
        }

        public boolean hasValue() {
            return hasValue;
        }

        public CounterMessage getNested() {
            return nested;
        }

        /**
         * Throws on null before setting hasNested, so the flag is never true with a null nested
         * message.
         */
        public NestedBytesMessage setNested(CounterMessage value) {
            if (value == null) {
                throw new NullPointerException();
            }
            hasNested = true;
            nested = value;
            return this;
        }

        public boolean hasNested() {
            return hasNested;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Merges the input into this instance.
            return readFrom(input);
        }

        public NestedBytesMessage readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // 0 marks the end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // readBytes reads a length prefix and returns that many bytes as a
                        // ByteStringMicro.
                        setValue(input.readBytes());
                        break;
                    }
                    case 18: {
                        // Each occurrence of key 18 builds a new CounterMessage, so a repeated
                        // field 2 keeps only the last one rather than merging them.
                        CounterMessage value = new CounterMessage();
                        input.readMessage(value);
                        setNested(value);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasValue()) {
                // writeBytes writes key 10, the byte count as a varint and then the bytes.
                output.writeBytes(1, getValue());
            }
            if (hasNested()) {
                output.writeMessage(2, getNested());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasValue()) {
                // Example with a 3-byte value: 1 key + 1 length + 3 = 5. An empty nested
                // CounterMessage adds 1 + 1 + 0 = 2 more.
                size += CodedOutputStreamMicro.computeBytesSize(1, getValue());
            }
            if (hasNested()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, getNested());
            }
            memoizedSize = size;
            return size;
        }

        public static NestedBytesMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferMicroException {
            // Decodes into a new instance. A key 18 in the data is parsed as a nested
            // CounterMessage.
            return (NestedBytesMessage) new NestedBytesMessage().mergeFrom(data);
        }

    }

    /**
     * Has a single field 1 under tag 10. While hasValue is false, getSerializedSize() returns 0
     * and writeTo writes nothing.
     */
    public static final class BytesMessage extends MessageMicro {
        public boolean hasValue;

        /**
         * The EMPTY constant is returned until a value is set or parsed.
         */
        public ByteStringMicro value = ByteStringMicro.EMPTY;

        /**
         * Written only by getSerializedSize.
         */
        public int memoizedSize = -1;

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0) {
                getSerializedSize();
            }
            return memoizedSize;
        }

        public ByteStringMicro getValue() {
            return value;
        }

        /**
         * Stores the given reference and marks the field present, so even an empty value is
         * written.
         */
        public BytesMessage setValue(ByteStringMicro value) {
            hasValue = true;
            this.value = value;
            return this;
        }

        public boolean hasValue() {
            return hasValue;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Merges the input into this instance and returns it.
            return readFrom(input);
        }

        public BytesMessage readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // readTag gives 0 when nothing is left.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Key 10 = 1 << 3 | 2. A second occurrence replaces the first value.
                        setValue(input.readBytes());
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasValue()) {
                // Writes key 10, a varint length and the raw bytes.
                output.writeBytes(1, getValue());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasValue()) {
                // Example with a 200-byte value: 1 key byte + 2 length bytes (200 is at least 128)
                // + 200 = 203.
                size += CodedOutputStreamMicro.computeBytesSize(1, getValue());
            }
            memoizedSize = size;
            return size;
        }

        public static BytesMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferMicroException {
            // Decodes into a new instance. Any key other than 10 goes to parseUnknownField.
            return (BytesMessage) new BytesMessage().mergeFrom(data);
        }

    }

    /**
     * Three optional strings at fields 1 to 3, keys 10, 18 and 26.
     */
    public static final class StringsMessage extends MessageMicro {
        public boolean hasName;
        public boolean hasLabel;
        public boolean hasNote;

        /**
         * The getters return these empty defaults until set. Only the has-flags show whether a
         * field was present.
         */
        public String name = "";

        public String label = "";

        public String note = "";

        /**
         * Written only by getSerializedSize.
         */
        public int memoizedSize = -1;

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0) {
                getSerializedSize();
            }
            return memoizedSize;
        }

        public String getName() {
            return name;
        }

        public StringsMessage setName(String value) {
            hasName = true;
            name = value;
            return this;
        }

        public boolean hasName() {
            return hasName;
        }

        public String getLabel() {
            return label;
        }

        public StringsMessage setLabel(String value) {
            hasLabel = true;
            label = value;
            return this;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public String getNote() {
            return note;
        }

        public StringsMessage setNote(String value) {
            hasNote = true;
            note = value;
            return this;
        }

        public boolean hasNote() {
            return hasNote;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Merges into this instance, keeping fields the input does not repeat.
            return readFrom(input);
        }

        public StringsMessage readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // 0 ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setName(input.readString());
                        break;
                    }
                    case 18: {
                        setLabel(input.readString());
                        break;
                    }
                    case 26: {
                        // Key 26 = 3 << 3 | 2, read as a string here.
                        setNote(input.readString());
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName()) {
                // Strings go out in field order 1 to 3, each as a key, a length and the UTF-8
                // bytes.
                output.writeString(1, getName());
            }
            if (hasLabel()) {
                output.writeString(2, getLabel());
            }
            if (hasNote()) {
                output.writeString(3, getNote());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                // Example with name "abc" and note "": (1 + 1 + 3) + (1 + 1 + 0) = 7, because a
                // set empty string still costs two bytes.
                size += CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getLabel());
            }
            if (hasNote()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getNote());
            }
            memoizedSize = size;
            return size;
        }

        public static StringsMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferMicroException {
            // Decodes into a new instance, with unset fields left at their empty defaults.
            return (StringsMessage) new StringsMessage().mergeFrom(data);
        }

    }

    /**
     * Two strings at fields 1 and 2, two 64-bit varints at 3 and 4, a bool at 5 and an int32 at 6.
     */
    public static final class ScalarMessage extends MessageMicro {
        public boolean hasName;
        public boolean hasLabel;
        public boolean hasTimestamp;
        public boolean hasCount;
        public boolean hasEnabled;
        public boolean hasLevel;

        public String name = "";

        public String label = "";

        /**
         * Both longs are written as raw 64-bit varints after hand-written keys.
         */
        public long timestamp = 0L;

        public long count = 0L;

        public boolean enabled = false;

        public int level = 0;

        /**
         * Written only by getSerializedSize.
         */
        public int memoizedSize = -1;

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0) {
                getSerializedSize();
            }
            return memoizedSize;
        }

        public String getName() {
            return name;
        }

        public ScalarMessage setName(String value) {
            hasName = true;
            name = value;
            return this;
        }

        public boolean hasName() {
            return hasName;
        }

        public String getLabel() {
            return label;
        }

        public ScalarMessage setLabel(String value) {
            hasLabel = true;
            label = value;
            return this;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public ScalarMessage setTimestamp(long value) {
            hasTimestamp = true;
            timestamp = value;
            return this;
        }

        public boolean hasTimestamp() {
            return hasTimestamp;
        }

        public long getCount() {
            return count;
        }

        /**
         * Accepts the full long range. A negative count takes ten varint bytes on the wire.
         */
        public ScalarMessage setCount(long value) {
            hasCount = true;
            count = value;
            return this;
        }

        public boolean hasCount() {
            return hasCount;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public ScalarMessage setEnabled(boolean value) {
            hasEnabled = true;
            enabled = value;
            return this;
        }

        public boolean hasEnabled() {
            return hasEnabled;
        }

        public int getLevel() {
            return level;
        }

        public ScalarMessage setLevel(int value) {
            hasLevel = true;
            level = value;
            return this;
        }

        public boolean hasLevel() {
            return hasLevel;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Merges the input into this instance and returns it.
            return readFrom(input);
        }

        public ScalarMessage readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // 0 marks the end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setName(input.readString());
                        break;
                    }
                    case 18: {
                        setLabel(input.readString());
                        break;
                    }
                    case 24: {
                        // Key 24 = 3 << 3 | 0, read as a 64-bit value.
                        setTimestamp(input.readInt64());
                        break;
                    }
                    case 32: {
                        // Key 32 = 4 << 3 | 0, also read as a 64-bit value.
                        setCount(input.readInt64());
                        break;
                    }
                    case 40: {
                        // Key 40 = 5 << 3 | 0. Any nonzero varint reads as true.
                        setEnabled(input.readBool());
                        break;
                    }
                    case 48: {
                        // Key 48 = 6 << 3 | 0.
                        setLevel(input.readInt32());
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName()) {
                output.writeString(1, getName());
            }
            if (hasLabel()) {
                output.writeString(2, getLabel());
            }
            if (hasTimestamp()) {
                // key of field 3 (varint), then the raw value
                output.writeRawVarint32(24);
                // A timestamp of 1000 takes the two varint bytes 0xE8 0x07.
                output.writeRawVarint64(getTimestamp());
            }
            if (hasCount()) {
                // key of field 4 (varint), then the raw value
                output.writeRawVarint32(32);
                // A count of 0 still writes key 32 and a single zero byte, since only hasCount
                // decides whether the field is written.
                output.writeRawVarint64(getCount());
            }
            if (hasEnabled()) {
                output.writeBool(5, isEnabled());
            }
            if (hasLevel()) {
                // writeInt32 writes key 48 and the value, sign-extending a negative level to ten
                // bytes.
                output.writeInt32(6, getLevel());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                // Example with name "a" and enabled true: (1 + 1 + 1) + 2 = 5.
                size += CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getLabel());
            }
            if (hasTimestamp()) {
                // The key and the value are sized separately to mirror output.writeRawVarint32(24)
                // followed by output.writeRawVarint64(getTimestamp()). Field 4 below pairs with
                // output.writeRawVarint32(32) in the same way, so change each pair together.
                size += CodedOutputStreamMicro.computeTagSize(3)
                        + CodedOutputStreamMicro.computeRawVarint64Size(getTimestamp());
            }
            if (hasCount()) {
                // computeTagSize(4) is 1 because field numbers below 16 fit in one key byte, and a
                // count of 0 adds computeRawVarint64Size(0) = 1.
                size += CodedOutputStreamMicro.computeTagSize(4)
                        + CodedOutputStreamMicro.computeRawVarint64Size(getCount());
            }
            if (hasEnabled()) {
                size += CodedOutputStreamMicro.computeBoolSize(5, isEnabled());
            }
            if (hasLevel()) {
                size += CodedOutputStreamMicro.computeInt32Size(6, getLevel());
            }
            // The stored size includes the two hand-written keys, matching what writeTo emits.
            memoizedSize = size;
            return size;
        }

        public static ScalarMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferMicroException {
            // Decodes into a new instance. The cast holds because mergeFrom here returns this.
            return (ScalarMessage) new ScalarMessage().mergeFrom(data);
        }

    }

}
