/*
 * Carries the product and transaction IDs of a purchase and moves them to and from packets in two
 * layouts. The reading constructor dispatches on the lead byte: a 42 followed by three zero bytes
 * leads to innerReadV1, and 43 leads to innerRead. Each path reads productId then transactionId,
 * matching writeDataV1 and writeData respectively.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;

/**
 * Grunt message class
 */
public class InAppPurchaseVerifiedAndGiven extends GruntMessage {
	private static final String FULL_NAME = "InAppPurchaseVerifiedAndGiven1";
	public String productId = "";
	public String transactionId = "";

	public InAppPurchaseVerifiedAndGiven() {
		super(FULL_NAME);
	}

	public InAppPurchaseVerifiedAndGiven(PacketReader input) throws IOException
	{
		super(FULL_NAME, input);

		// An empty body is treated as V1, leaving both IDs as "".
		if (input.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int protocolByte = input.read();
			if (protocolByte == 42) {
				// if the protocol byte is 42 and the next three bytes are 0, it's an old V1 message
				if (input.read() == 0 && input.read() == 0 && input.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					this.innerReadV1(input, true);
				}
			} else if (protocolByte != 43) {
				// Any lead byte besides 42 and 43, such as 44, throws here.
				throw new RuntimeException("Incompatable grunt version '" + protocolByte + "'");
			} else {
				this.innerRead(input);
			}
		}
	}

	// read action 1 reads the field, 3 stops reading
	protected boolean innerRead(PacketReader input) throws IOException {
		// Once bytes run out the remaining checks are skipped, so a body holding only the
		// productId entry leaves transactionId as "".
		ReadActionCodes value;
		if (input.available() != 0) {
			value = this.shouldReadNext(16, input);
			switch(value) {
				case READ:
				this.productId = CommonUtils.unpackString(input);
				break;
				case STOP:
				return false;
			}
		}
		if (input.available() != 0) {
			value = this.shouldReadNext(16, input);
			switch(value) {
				case READ:
				this.transactionId = CommonUtils.unpackString(input);
				break;
				case STOP:
				return false;
			}
		}
		return true;
	}

	public void innerReadV1(PacketReader input, boolean skipHeader) throws IOException {
		// When skipHeader is false, one int is read and compared with 42, and it is consumed
		// whatever its value.
		if (skipHeader || input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
			this.productId = CommonUtils.unpackString(input);
			if (input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
				this.transactionId = CommonUtils.unpackString(input);
			}
		}
	}

	@Override
	public void writeData(PacketWriter output) throws IOException {
		// Marker 16 is the value innerRead hands to shouldReadNext for each field.
		output.write(16);
		CommonUtils.packString(output, this.productId);
		output.write(16);
		CommonUtils.packString(output, this.transactionId);
	}

	@Override
	public void writeDataV1(PacketWriter output) throws IOException {
		// These int 42 markers are what innerReadV1 compares each time before taking a field.
		CommonUtils.packInt(output, 42);
		CommonUtils.packString(output, this.productId);
		CommonUtils.packInt(output, 42);
		CommonUtils.packString(output, this.transactionId);
	}

	@Override
	public String toString() {
		StringBuilder retval = new StringBuilder();
		retval.append("InAppPurchaseVerifiedAndGiven [");
		retval.append("productId=").append(this.productId);
		retval.append(", transactionId=").append(this.transactionId);
		retval.append("]");
		return retval.toString();
	}

	/**
	 * Has to stay equal to FULL_NAME.
	 */
	public static String getFullName_Static() {
		return "InAppPurchaseVerifiedAndGiven1";
	}
}
