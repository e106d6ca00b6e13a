/*
 * Carries a phone model string and a list of OpenGL extension names, and converts them to and from
 * bytes in one of two formats. The reader constructor looks at the first byte and picks a decoder.
 * Byte 42 leads to innerReadV1, which reads fields that each follow an int marker 42. Byte 43
 * leads to innerRead, which reads fields that each follow tag 16 and are gated by shouldReadNext.
 * writeDataV1 and writeData write the same fields in the same order, using those markers and tags.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OpenGLExtensions extends GruntMessage {
	private static final String	FULL_NAME	= "OpenGLExtensions1";

	/**
	 * Both defaults are kept whenever the stream ends before a field, or the field is skipped.
	 */
	public String	phoneModel = "";

	public List<String>	types = new ArrayList<String>(0);

	public OpenGLExtensions() {
		super("OpenGLExtensions1");
	}

	public OpenGLExtensions(PacketReader reader) throws IOException {
		super("OpenGLExtensions1", reader);
		// An empty body is treated as V1 and leaves every field at its default.
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);

		} else {
			int b0 = reader.read();

			// If byte 42 is not followed by three zero bytes, nothing more is read and the version
			// is not set here.
			if (b0 == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					setVersion(ProtocolVersion.V1);

					innerReadV1(reader, true);
				}
			} else if (b0 == 43) {
				innerRead(reader);

			} else {
				throw new RuntimeException("Incompatable grunt version '" + b0 + "'");
			}
		}

	}

	protected boolean innerRead(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			// With tag 16, READ decodes the field and STOP aborts the whole decode with false. Any
			// other result skips the field and leaves its default.
			switch (shouldReadNext(16, reader)) {
				case READ:
					phoneModel = CommonUtils.unpackString(reader);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if (!innerReadFieldTypes(reader)) {
			return false;
		}

		return true;

	}

	protected boolean innerReadFieldTypes(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					final int size = CommonUtils.unpackSize(reader);
					// The initial capacity is capped by the bytes left. A claimed size of
					// 1,000,000 with 20 bytes available allocates room for 20. A negative size
					// gives capacity 0, and the loop does not run.
					this.types = new ArrayList<String>(Math.max(0, Math.min(size, reader.available())));
					for (int i = 0; i < size; i++) {
						String val;

						val = CommonUtils.unpackString(reader);

						this.types.add(val);
					}
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		return true;

	}

	public void innerReadV1(PacketReader reader, boolean readPastHeader) throws IOException {
		// When readPastHeader is true the caller has already consumed the header, so the first
		// marker check is skipped. Otherwise the body must be non-empty and start with int 42. The
		// marker int is consumed even when it does not match.
		if (!(!readPastHeader && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42))) {
			// version 1
			this.phoneModel = CommonUtils.unpackString(reader);

			// A missing or wrong marker here ends the decode, and the types field keeps its empty
			// list.
			if (!(reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
				// version 1
				final int size = CommonUtils.unpackInt(reader);
				this.types = new ArrayList<String>(Math.max(0, Math.min(size, reader.available())));
				for (int i = 0; i < size; i++) {
					String val;

					val = CommonUtils.unpackString(reader);

					this.types.add(val);
				}

			}
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		// Tag 16 precedes each field, matching the tag innerRead passes to shouldReadNext.
		writer.write(16);
		CommonUtils.packString(writer, this.phoneModel);

		writer.write(16);
		CommonUtils.packInt(writer, this.types.size());
		for (String type : this.types) {
			CommonUtils.packString(writer, type);
		}

	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.phoneModel);

		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.types.size());
		for (String type : this.types) {
			CommonUtils.packString(writer, type);
		}

	}

	@Override
	public String toString() {
		String s = "phoneModel=" + this.phoneModel;
		s += ", types=" + this.types;
		return "OpenGLExtensions [" + s + "]";
	}

	public static String getFullName_Static() {
		return "OpenGLExtensions1";
	}
}
