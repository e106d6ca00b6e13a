/*
 * Carries a client performance sample as a message named PerfReport1, which can be written and
 * read in two layouts. The sample holds a report number, measurement name, average FPS, draw-call
 * averages, low-performance mode, short client version, phone model and slow-frame ratio.
 * writeData puts a byte 16 before each field, the same tag innerRead hands to shouldReadNext,
 * while writeDataV1 packs the int 42 before each field, which innerReadV1 checks. The reading
 * constructor picks the layout from the next byte it reads, so both writers and both readers must
 * keep the same nine-field order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class PerfReport extends GruntMessage {
	/**
	 * Passed to super in both constructors and returned by getFullName_Static, so a message built
	 * locally and one decoded from a reader carry the same name.
	 */
	private static final String FULL_NAME = "PerfReport1";
	
	/**
	 * These defaults (0, "" and 0.0f) remain whenever a reader stops before reaching a field, so a
	 * short packet gives a report with those values.
	 */
	public Integer reportNumber = 0;
	public String measurementName = "";
	public Integer avgFPS = 0;
	public Integer avgISODrawCalls = 0;
	public Integer avgUIDrawCalls = 0;
	public String lowPerfMode = "";
	public Integer shortClientVersion = 0;
	public String phoneModel = "";
	public Float slowFrameRatio = 0.0f;
	
	public PerfReport() {
		super(FULL_NAME);
	}
	
	@Override
	public void writeData(PacketWriter writer) throws IOException {
		// Tag byte 16 goes before every field; innerRead passes the same 16 to shouldReadNext for
		// each field, so a change on one side must be matched on the other.
		writer.write(16);
		CommonUtils.packInt(writer, this.reportNumber);
		writer.write(16);
		CommonUtils.packString(writer, this.measurementName);
		writer.write(16);
		CommonUtils.packInt(writer, this.avgFPS);
		writer.write(16);
		CommonUtils.packInt(writer, this.avgISODrawCalls);
		writer.write(16);
		CommonUtils.packInt(writer, this.avgUIDrawCalls);
		writer.write(16);
		CommonUtils.packString(writer, this.lowPerfMode);
		writer.write(16);
		CommonUtils.packInt(writer, this.shortClientVersion);
		writer.write(16);
		CommonUtils.packString(writer, this.phoneModel);
		writer.write(16);
		CommonUtils.packFloat(writer, this.slowFrameRatio);
	}
	
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		// Each value is preceded by the packed int 42, which innerReadV1 requires before it reads
		// the following value; without a marker the reader stops at that field.
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.reportNumber);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.measurementName);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.avgFPS);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.avgISODrawCalls);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.avgUIDrawCalls);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.lowPerfMode);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.shortClientVersion);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.phoneModel);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packFloat(writer, this.slowFrameRatio);
	}
	
	public PerfReport(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// With nothing left to read, the message is marked V1 and every field keeps its default.
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int b = reader.read();
			// A 42 byte followed by three zero bytes selects V1, and these four bytes count as the
			// first marker, hence first=true; if the three bytes are not all zero, no field is
			// read.
			if (b == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					innerReadV1(reader, true);
				}
			} else if (b == 43) {
				innerRead(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + b + "'");
			}
		}
	}
	
	/**
	 * Reads fields in write order, each only when data remains and the next packed int is 42.
	 * Because of the nesting, the first absent or mismatched marker ends reading, e.g. a packet
	 * holding only reportNumber and measurementName leaves avgFPS and all later fields at their
	 * defaults; a mismatched marker is consumed by the check.
	 */
	public void innerReadV1(PacketReader reader, boolean first) throws IOException {
		if (first || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
			this.reportNumber = CommonUtils.unpackInt(reader);
			if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
				this.measurementName = CommonUtils.unpackString(reader);
				if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
					this.avgFPS = CommonUtils.unpackInt(reader);
					if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
						this.avgISODrawCalls = CommonUtils.unpackInt(reader);
						if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
							this.avgUIDrawCalls = CommonUtils.unpackInt(reader);
							if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
								this.lowPerfMode = CommonUtils.unpackString(reader);
								if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
									this.shortClientVersion = CommonUtils.unpackInt(reader);
									if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
										this.phoneModel = CommonUtils.unpackString(reader);
										if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
											this.slowFrameRatio = CommonUtils.unpackFloat(reader);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	// shouldReadNext yields 1 to read the field, 3 to stop reading, anything else to skip the field
	protected boolean innerRead(PacketReader reader) throws IOException {
		// Every block tests available() first, so a packet cut short just ends reading; STOP
		// returns false at once, a result other than READ or STOP leaves the field unchanged and
		// moves on, and passing all nine returns true.
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.reportNumber = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.measurementName = CommonUtils.unpackString(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.avgFPS = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.avgISODrawCalls = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.avgUIDrawCalls = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.lowPerfMode = CommonUtils.unpackString(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.shortClientVersion = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.phoneModel = CommonUtils.unpackString(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				// slowFrameRatio is last on the wire; because reading ends quietly at end of data,
				// a new field appended after it in both writers and both readers still lets
				// shorter packets decode with defaults.
				this.slowFrameRatio = CommonUtils.unpackFloat(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		return true;
	}
	
	/**
	 * Gives the message name without needing an instance; it is the same value both constructors
	 * pass to super.
	 */
	public static String getFullName_Static() {
		return FULL_NAME;
	}

	@Override
	public String toString() {
		// Lists all nine fields in wire order; strings print unquoted, so an empty measurementName
		// shows as "measurementName=".
		final String comma = ", ";
		String disp = "";
		disp += "reportNumber=" + this.reportNumber;
		disp += comma + "measurementName=" + this.measurementName;
		disp += comma + "avgFPS=" + this.avgFPS;
		disp += comma + "avgISODrawCalls=" + this.avgISODrawCalls;
		disp += comma + "avgUIDrawCalls=" + this.avgUIDrawCalls;
		disp += comma + "lowPerfMode=" + this.lowPerfMode;
		disp += comma + "shortClientVersion=" + this.shortClientVersion;
		disp += comma + "phoneModel=" + this.phoneModel;
		disp += comma + "slowFrameRatio=" + this.slowFrameRatio;
		return "PerfReport [" + disp + "]";
	}
	
}
