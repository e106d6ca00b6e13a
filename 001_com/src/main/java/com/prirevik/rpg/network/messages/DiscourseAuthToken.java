/*
 * Carries two strings, a redirect and an auth token, and serialises them either in a tagged layout
 * or in a V1 layout with int markers. The reading constructor chooses the layout from the first
 * byte and delegates to innerRead or innerReadV1. writeData and writeDataV1 must write the fields
 * in the same order those readers expect.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class DiscourseAuthToken extends GruntMessage {

	private static final String FULL_NAME = "DiscourseAuthToken1";

	public String redirect = "";
	public String authToken = "";


	public DiscourseAuthToken() {
		super(FULL_NAME);
	}

	public DiscourseAuthToken(final PacketReader in) throws IOException {
		super(FULL_NAME, in);

		// 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
		if (in.available() == 0) {
			// With no bytes left after the header, both strings stay empty and the message is
			// marked V1.
			setVersion(ProtocolVersion.V1);
		}
		else {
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

	protected boolean innerRead(final PacketReader in) throws IOException {
		if (in.available() != 0) {
			// If shouldReadNext answers STOP, reading ends with false and authToken keeps its
			// empty default.
			switch(shouldReadNext(16, in)) {
				case READ:{
					redirect = CommonUtils.unpackString(in);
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
					authToken = CommonUtils.unpackString(in);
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
		if(forceRead || (in.available() != 0 && CommonUtils.unpackInt(in) == 42)) {
			redirect = CommonUtils.unpackString(in);
			// A marker int other than 42 is still consumed from the stream, and authToken is then
			// left empty.
			if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
				authToken = CommonUtils.unpackString(in);
			}
		}
	}

	@Override
	public void writeData(final PacketWriter out) throws IOException {
		// Each field is prefixed with tag byte 16, the value innerRead hands to shouldReadNext.
		out.write(16);
		CommonUtils.packString(out, redirect);
		out.write(16);
		CommonUtils.packString(out, authToken);
	}

	@Override
	public void writeDataV1(final PacketWriter out) throws IOException {
		CommonUtils.packInt(out, 42);
		CommonUtils.packString(out, redirect);
		CommonUtils.packInt(out, 42);
		CommonUtils.packString(out, authToken);
	}

	@Override
	public String toString() {
		String comma_redirect = "redirect=" + redirect;
		String comma_authToken = ", authToken=" + authToken;
		return "DiscourseAuthToken [" + comma_redirect + comma_authToken + "]";
	}

	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
