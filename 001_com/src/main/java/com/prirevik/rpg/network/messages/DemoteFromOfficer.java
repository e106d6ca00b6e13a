/*
 * Carries a request to demote a user from officer, holding the target user id and a guild role,
 * and converts it to and from bytes in two layouts. The reading constructor picks the layout from
 * the leading bytes and then fills the fields through innerRead or innerReadV1. writeData and
 * writeDataV1 emit the matching layouts, so the field order in each writer must stay in step with
 * its reader. Fields missing from the input keep their defaults.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class DemoteFromOfficer extends GruntMessage {

	private static final String FULL_NAME = "DemoteFromOfficer1";

	public Long userToDemote = 0L;
	public GuildRole currentClientRole = GuildRole.MEMBER;


	public DemoteFromOfficer() {
		super(FULL_NAME);
	}

	public DemoteFromOfficer(final PacketReader in) throws IOException {
		super(FULL_NAME, in);

		// 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
		if (in.available() == 0) {
			// An empty body yields a V1 message with every field at its default.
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
			// Tag 16 is the same byte writeData puts before each field. On STOP the method returns
			// false and the remaining field keeps its default.
			switch(shouldReadNext(16, in)) {
				case READ:{
					userToDemote = CommonUtils.unpackLong(in);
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
					int ord = CommonUtils.unpackInt(in);
					// An ordinal outside the role array, such as -1 or one past the last role,
					// falls back to MEMBER instead of throwing.
					if (ord < 0 || ord >= GuildRole.valuesCached().length) {
						ord = GuildRole.MEMBER.ordinal();
					}
					currentClientRole = GuildRole.valuesCached()[ord];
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
		// forceRead skips the marker check for the first field because the constructor has already
		// consumed that marker. Later fields are read only while bytes remain and the next packed
		// int is 42.
		if(forceRead || (in.available() != 0 && CommonUtils.unpackInt(in) == 42)) {
			userToDemote = CommonUtils.unpackLong(in);
			if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
				int ord = CommonUtils.unpackInt(in);
				if (ord < 0 || ord >= GuildRole.valuesCached().length) {
					ord = GuildRole.MEMBER.ordinal();
				}
				currentClientRole = GuildRole.valuesCached()[ord];
			}
		}
	}

	@Override
	public void writeData(final PacketWriter out) throws IOException {
		out.write(16);
		CommonUtils.packLong(out, userToDemote);
		out.write(16);
		CommonUtils.packInt(out, currentClientRole.ordinal());
	}

	@Override
	public void writeDataV1(final PacketWriter out) throws IOException {
		CommonUtils.packInt(out, 42);
		CommonUtils.packLong(out, userToDemote);
		CommonUtils.packInt(out, 42);
		CommonUtils.packInt(out, currentClientRole.ordinal());
	}

	@Override
	public String toString() {
		String comma_userToDemote = "userToDemote=" + userToDemote;
		String comma_currentClientRole = ", currentClientRole=" + currentClientRole;
		return "DemoteFromOfficer [" + comma_userToDemote + comma_currentClientRole + "]";
	}

	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
