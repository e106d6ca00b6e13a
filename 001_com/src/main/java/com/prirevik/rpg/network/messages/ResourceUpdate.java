/*
 * Holds a resource type and an integer delta as a network message and converts it to and from two
 * wire layouts. The reading constructor chooses the layout from the first byte. With no bytes
 * left, the message is an empty V1 message. A 42 followed by three zero bytes switches to V1 and
 * parses with innerReadV1, 43 parses the tagged layout with innerRead, and any other byte throws.
 * writeData and writeDataV1 produce the matching layouts, so each writer's field order must follow
 * its reader.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ResourceUpdate extends GruntMessage {
	private static final String FULL_NAME = "ResourceUpdate1";
	
	public ResourceType type = ResourceType.DEFAULT;
	public Integer delta = 0;
	
	public ResourceUpdate() {
		super(FULL_NAME);
	}
	
	public ResourceUpdate(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty body still gives a usable message with both fields at their defaults.
		if (reader.available() == 0) setVersion(ProtocolVersion.V1);
		else {
			int cmd = reader.read();
			switch (cmd) {
				case 42: {
					if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
						this.setVersion(ProtocolVersion.V1);
						// true is passed because the leading marker has already been consumed just
						// above.
						innerReadV1(reader, true);
					}
					break;
				}
				case 43: {
					innerRead(reader);
					break;
				}
				default: {
					throw new RuntimeException("Incompatable grunt version '" + cmd + "'");
				}
			}
		}
	}

	// shouldReadNext yields 1 to read the field and 3 to stop reading
	protected boolean innerRead(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					int __i = CommonUtils.unpackInt(reader);
					// An ordinal outside the enum's range, such as -1 or a value equal to
					// valuesCached().length, becomes DEFAULT instead of throwing.
					this.type = __i >= 0 && __i < ResourceType.valuesCached().length ? ResourceType.valuesCached()[__i] : ResourceType.DEFAULT;
					break;
				}
				case STOP: return false;
			}
		}
		// If the bytes run out before a field, that field keeps its default and the method still
		// returns true. Only STOP returns false.
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					this.delta = CommonUtils.unpackInt(reader);
					break;
				}
				case STOP: return false;
			}
		}
		return true;
	}

	public void innerReadV1(PacketReader reader, boolean skipTagCheck) throws IOException {
		if (!skipTagCheck && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) return;
		int __i = CommonUtils.unpackInt(reader);
		this.type = __i >= 0 && __i < ResourceType.valuesCached().length ? ResourceType.valuesCached()[__i] : ResourceType.DEFAULT;
		// The delta is read only when another 42 precedes it. A different value is consumed and
		// dropped.
		if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			this.delta = CommonUtils.unpackInt(reader);
		}
	}
	
	@Override
	public void writeData(PacketWriter writer) throws IOException {
		// The value 16 goes before every field; innerRead hands the same value to shouldReadNext.
		// The type is written as its ordinal.
		writer.write(16);
		CommonUtils.packInt(writer, type.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, delta);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, type.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, delta);
	}

	@Override
	public String toString() {
		String type = "type=" + this.type;
		String delta = ", delta=" + this.delta;
		return "ResourceUpdate [" + type + delta + "]";
	}
	
	public static String getFullName_Static() { return FULL_NAME; }
}
