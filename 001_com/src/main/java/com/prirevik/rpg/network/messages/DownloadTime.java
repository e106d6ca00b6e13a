/*
 * Records one content download as seen by a device: what was fetched, its size, how long it took,
 * whether it succeeded, the connection type and a reason. The seven fields travel in a fixed order
 * in both wire layouts. The reading constructor inspects the first byte and chooses innerRead for
 * the tagged layout or innerReadV1 for the marker layout, and writeData or writeDataV1 produce
 * those same layouts. Both readers can stop early and leave the later fields at their defaults, so
 * input carrying only the leading fields still parses.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class DownloadTime extends GruntMessage {

	private static final String FULL_NAME = "DownloadTime1";

	/**
	 * The defaults below are what a reader leaves in place when the input ends, or stops, before a
	 * field.
	 */
	public String deviceID = "";
	public String content = "";
	public Long contentSize = 0L;
	public Long duration = 0L;
	public Boolean successful = false;
	public String connectionType = "";
	public String reason = "";


	public DownloadTime() {
		super(FULL_NAME);
	}

	public DownloadTime(final PacketReader in) throws IOException {
		super(FULL_NAME, in);

		// 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
		if (in.available() == 0) {
			setVersion(ProtocolVersion.V1);
		}
		else {
			// The first body byte selects the layout. Any value other than 42 or 43 aborts with a
			// RuntimeException naming that byte; for example, 7 gives "Incompatable grunt version
			// '7'".
			int b = in.read();
			if (b == 42) {
				if (in.read()==0 && in.read()==0 && in.read()==0) {
					setVersion(ProtocolVersion.V1);
					innerReadV1(in, true);
				}
			}
			else if (b == 43) {
				innerRead(in);
			}
			else {
				throw new RuntimeException("Incompatable grunt version '" + b + "'");
			}
		}
	}

	/**
	 * Reads up to seven tagged fields in declaration order. It returns false as soon as
	 * shouldReadNext answers STOP, and true when the input runs out or every field has been
	 * handled.
	 */
	protected boolean innerRead(final PacketReader in) throws IOException {
		if (in.available() != 0) {
			switch(shouldReadNext(16, in)) {
				case READ:{
					deviceID = CommonUtils.unpackString(in);
					break;
				}
				case STOP:{
					return false;
				}
			}
		}
		if (in.available() != 0) {
			switch(shouldReadNext(16, in)) {
				case READ:{
					content = CommonUtils.unpackString(in);
					break;
				}
				case STOP:{
					return false;
				}
			}
		}
		if (in.available() != 0) {
			switch(shouldReadNext(16, in)) {
				case READ:{
					contentSize = CommonUtils.unpackLong(in);
					break;
				}
				case STOP:{
					return false;
				}
			}
		}
		if (in.available() != 0) {
			switch(shouldReadNext(16, in)) {
				case READ:{
					duration = CommonUtils.unpackLong(in);
					break;
				}
				case STOP:{
					return false;
				}
			}
		}
		if (in.available() != 0) {
			switch(shouldReadNext(16, in)) {
				case READ:{
					successful = CommonUtils.unpackBoolean(in);
					break;
				}
				case STOP:{
					return false;
				}
			}
		}
		if (in.available() != 0) {
			switch(shouldReadNext(16, in)) {
				case READ:{
					connectionType = CommonUtils.unpackString(in);
					break;
				}
				case STOP:{
					return false;
				}
			}
		}
		if (in.available() != 0) {
			switch(shouldReadNext(16, in)) {
				case READ:{
					reason = CommonUtils.unpackString(in);
					break;
				}
				case STOP:{
					return false;
				}
			}
		}
		return true;
	}

	public void innerReadV1(final PacketReader in, final boolean forceRead) throws IOException {
		// Each nested level reads one more field only if input remains and the next int is 42. For
		// example, input that ends right after contentSize leaves duration at 0, successful false
		// and the last two strings empty.
		if(forceRead || (in.available() != 0 && CommonUtils.unpackInt(in) == 42)) {
			deviceID = CommonUtils.unpackString(in);
			if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
				content = CommonUtils.unpackString(in);
				if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
					contentSize = CommonUtils.unpackLong(in);
					if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
						duration = CommonUtils.unpackLong(in);
						if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
							successful = CommonUtils.unpackBoolean(in);
							if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
								connectionType = CommonUtils.unpackString(in);
								if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
									reason = CommonUtils.unpackString(in);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void writeData(final PacketWriter out) throws IOException {
		// The 16 tag before each value is what innerRead checks with shouldReadNext, so the order
		// here must match the seven reads there.
		out.write(16);
		CommonUtils.packString(out, deviceID);
		out.write(16);
		CommonUtils.packString(out, content);
		out.write(16);
		CommonUtils.packLong(out, contentSize);
		out.write(16);
		CommonUtils.packLong(out, duration);
		out.write(16);
		CommonUtils.packBoolean(out, successful);
		out.write(16);
		CommonUtils.packString(out, connectionType);
		out.write(16);
		CommonUtils.packString(out, reason);
	}

	@Override
	public void writeDataV1(final PacketWriter out) throws IOException {
		// Unlike writeData, this method writes its markers as packed ints of 42, which innerReadV1
		// compares with unpackInt.
		CommonUtils.packInt(out, 42);
		CommonUtils.packString(out, deviceID);
		CommonUtils.packInt(out, 42);
		CommonUtils.packString(out, content);
		CommonUtils.packInt(out, 42);
		CommonUtils.packLong(out, contentSize);
		CommonUtils.packInt(out, 42);
		CommonUtils.packLong(out, duration);
		CommonUtils.packInt(out, 42);
		CommonUtils.packBoolean(out, successful);
		CommonUtils.packInt(out, 42);
		CommonUtils.packString(out, connectionType);
		CommonUtils.packInt(out, 42);
		CommonUtils.packString(out, reason);
	}

	@Override
	public String toString() {
		String comma_deviceID = "deviceID=" + deviceID;
		String comma_content = ", content=" + content;
		String comma_contentSize = ", contentSize=" + contentSize;
		String comma_duration = ", duration=" + duration;
		String comma_successful = ", successful=" + successful;
		String comma_connectionType = ", connectionType=" + connectionType;
		String comma_reason = ", reason=" + reason;
		return "DownloadTime [" + comma_deviceID + comma_content + comma_contentSize + comma_duration + comma_successful + comma_connectionType + comma_reason + "]";
	}

	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
