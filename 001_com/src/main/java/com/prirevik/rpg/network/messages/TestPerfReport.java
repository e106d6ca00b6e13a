/*
 * Carries a client performance report: a nested PerfReport read as nine fields, a list of frame
 * lengths, a texture memory figure and a battery level. The reading constructor chooses the V1 or
 * tagged layout from the first byte. The tagged read goes in field order through
 * innerReadFieldBase, innerReadFieldFrameLengths and two inline fields, and it halts at the first
 * STOP. The V1 read hands the nested report to PerfReport.innerReadV1, then reads the remaining
 * fields, each behind an int 42 marker. Both write methods always write all four fields.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TestPerfReport extends GruntMessage {
	private static final String FULL_NAME = "TestPerfReport1";
	public PerfReport base = new PerfReport();
	/**
	 * Starts empty, and on a read it is replaced by a new list rather than appended to.
	 */
	public List<Float> frameLengths = new ArrayList(0);
	public Integer textureMemory = 0;
	public Float batteryLevel = 0.0F;

	public TestPerfReport() {
		super(FULL_NAME);
	}

	public TestPerfReport(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty body gives V1, with every field at its default.
		if(reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			int version = reader.read();
			if(version == 42) {
				if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					setVersion(ProtocolVersion.V1);
					innerReadV1(reader, true);
				}
			} else {
				// Any first byte other than 42 or 43 is rejected.
				if(version != 43) {
					throw new RuntimeException("Incompatable grunt version '" + version + "'");
				}

				innerRead(reader);
			}
		}

	}

	protected boolean innerRead(PacketReader reader) throws IOException {
		// 1: read the field, 3: stop reading
		if(this.innerReadFieldBase(reader) && this.innerReadFieldFrameLengths(reader)) {
			if(reader.available() != 0) {
				switch(shouldReadNext(16, reader)) {
					case READ:
						this.textureMemory = CommonUtils.unpackInt(reader);
						break;
					case STOP:
						return false;
				}
			}

			if(reader.available() != 0) {
				switch(shouldReadNext(16, reader)) {
					case READ:
						this.batteryLevel = CommonUtils.unpackFloat(reader);
						break;
					case STOP:
						return false;
				}
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * A fresh PerfReport replaces the old one before its fields are read. Any inner field that the
	 * input ends before therefore keeps the new instance's default, not a value from an earlier
	 * read.
	 */
	protected boolean innerReadFieldBase(PacketReader reader) throws IOException {
		if(reader.available() != 0) {
			switch(shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();
					this.base = new PerfReport();
					if(reader.available() != 0) {
						switch(shouldReadNext(16, reader)) {
							case READ:
								this.base.reportNumber = CommonUtils.unpackInt(reader);
								break;
							case STOP:
								return false;
						}
					}

					if(reader.available() != 0) {
						switch(shouldReadNext(16, reader)) {
							case READ:
								this.base.measurementName = CommonUtils.unpackString(reader);
								break;
							case STOP:
								return false;
						}
					}

					if(reader.available() != 0) {
						switch(shouldReadNext(16, reader)) {
							case READ:
								this.base.avgFPS = CommonUtils.unpackInt(reader);
								break;
							case STOP:
								return false;
						}
					}

					if(reader.available() != 0) {
						switch(shouldReadNext(16, reader)) {
							case READ:
								this.base.avgISODrawCalls = CommonUtils.unpackInt(reader);
								break;
							case STOP:
								return false;
						}
					}

					if(reader.available() != 0) {
						switch(shouldReadNext(16, reader)) {
							case READ:
								this.base.avgUIDrawCalls = CommonUtils.unpackInt(reader);
								break;
							case STOP:
								return false;
						}
					}

					if(reader.available() != 0) {
						switch(shouldReadNext(16, reader)) {
							case READ:
								this.base.lowPerfMode = CommonUtils.unpackString(reader);
								break;
							case STOP:
								return false;
						}
					}

					if(reader.available() != 0) {
						switch(shouldReadNext(16, reader)) {
							case READ:
								this.base.shortClientVersion = CommonUtils.unpackInt(reader);
								break;
							case STOP:
								return false;
						}
					}

					if(reader.available() != 0) {
						switch(shouldReadNext(16, reader)) {
							case READ:
								this.base.phoneModel = CommonUtils.unpackString(reader);
								break;
							case STOP:
								return false;
						}
					}

					if(reader.available() != 0) {
						switch(shouldReadNext(16, reader)) {
							case READ:
								this.base.slowFrameRatio = CommonUtils.unpackFloat(reader);
								break;
							case STOP:
								return false;
						}
					}

					// Reached only when none of the nine inner fields returned STOP.
					reader.endNested();
					break;
				case STOP:
					return false;
			}
		}

		return true;
	}

	protected boolean innerReadFieldFrameLengths(PacketReader reader) throws IOException {
		if(reader.available() != 0) {
			switch(shouldReadNext(16, reader)) {
				case READ:
					// The count read from the stream sets the list's capacity, clamped by the
					// bytes left: 500 with 40 bytes available gives capacity 40. The loop still
					// runs the full count of times.
					int frameLengthsIterator0 = CommonUtils.unpackSize(reader);
					this.frameLengths = new ArrayList(Math.max(0, Math.min(frameLengthsIterator0, reader.available())));

					for(int i = 0; i < frameLengthsIterator0; ++i) {
						Float el = CommonUtils.unpackFloat(reader);
						this.frameLengths.add(el);
					}

					// Returns at once after the list, whereas the other readers fall through to
					// the final return true.
					return true;
				case STOP:
					return false;
			}
		}

		return true;
	}

	public void innerReadV1(PacketReader reader, boolean required) throws IOException {
		// With required true, the header is already consumed, so the nested report is read without
		// a marker. The report is then passed to PerfReport.innerReadV1 with required false.
		if(required || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			this.base = new PerfReport();
			this.base.innerReadV1(reader, false);
			if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
				// In V1 the list count is read with unpackInt, and the capacity is clamped the
				// same way as in the tagged read.
				int frameLengthsIterator0 = CommonUtils.unpackInt(reader);
				this.frameLengths = new ArrayList(Math.max(0, Math.min(frameLengthsIterator0, reader.available())));

				for(int i = 0; i < frameLengthsIterator0; ++i) {
					Float el = CommonUtils.unpackFloat(reader);
					this.frameLengths.add(el);
				}

				if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
					this.textureMemory = CommonUtils.unpackInt(reader);
					if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
						this.batteryLevel = CommonUtils.unpackFloat(reader);
					}
				}
			}
		}

	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		// Each field is written after a 16 byte, and the base report is wrapped in a nested
		// section. The list is written as its size followed by each float in iteration order.
		writer.write(16);
		writer.beginNested();
		this.base.writeData(writer);
		writer.endNested();
		writer.write(16);
		int count = this.frameLengths.size();
		CommonUtils.packInt(writer, count);
		Iterator iterator = this.frameLengths.iterator();

		while(iterator.hasNext()) {
			Float el = (Float)iterator.next();
			CommonUtils.packFloat(writer, el);
		}

		writer.write(16);
		CommonUtils.packInt(writer, this.textureMemory);
		writer.write(16);
		CommonUtils.packFloat(writer, this.batteryLevel);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		// An int 42 is written before each of the four fields, matching the markers that
		// innerReadV1 tests.
		CommonUtils.packInt(writer, 42);
		this.base.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		int count = this.frameLengths.size();
		CommonUtils.packInt(writer, count);
		Iterator iterator = this.frameLengths.iterator();

		while(iterator.hasNext()) {
			Float el = (Float)iterator.next();
			CommonUtils.packFloat(writer, el);
		}

		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.textureMemory);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packFloat(writer, this.batteryLevel);
	}

	@Override
	public String toString() {
		// The nested report and the list are rendered through their own toString methods.
		String base = "base=" + this.base;
		String frameLengths = ", frameLengths=" + this.frameLengths;
		String textureMemory = ", textureMemory=" + this.textureMemory;
		String batteryLevel = ", batteryLevel=" + this.batteryLevel;
		return "TestPerfReport [" + base + frameLengths + textureMemory + batteryLevel + "]";
	}

	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
