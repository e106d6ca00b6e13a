/*
 * Carries a list of attack outcomes and serializes it in the same two layouts as the
 * single-outcome message, with the reading constructor dispatching on the first byte in the same
 * way. The tagged layout stores the list column-wise inside one nested block. The V1 layout writes
 * a 42 marker and the count, then hands each element to TitanTempleAttackOutcome.writeDataV1 and
 * innerReadV1. Both readers validate the count with checkListLength before allocating the list.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TitanTempleAttackOutcomes extends GruntMessage
{
	public List<TitanTempleAttackOutcome> attacks = new ArrayList(0);

	public TitanTempleAttackOutcomes() {
		super("TitanTempleAttackOutcomes1");
	}

	public TitanTempleAttackOutcomes(PacketReader reader) throws IOException {
		super(TitanTempleAttackOutcomes.getFullName_Static(), reader);
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
			return;
		}
		final int version = reader.read();
		if (version == 42) {
			final int second = reader.read();
			// A 42 header not followed by three zero bytes leaves attacks empty and reads nothing
			// more.
			if (second != 0) {
				return;
			}
			final int third = reader.read();
			if (third != 0) {
				return;
			}
			final int fourth = reader.read();
			if (fourth != 0) {
				return;
			}
			this.setVersion(ProtocolVersion.V1);
			this.innerReadV1(reader, true);
		}
		else if (version == 43) {
			this.innerRead(reader);
		}
		else {
			throw new RuntimeException("Incompatable grunt version '" + version + "'");
		}
	}

	protected boolean innerRead(final PacketReader reader) throws IOException {
		return this.innerReadFieldAttacks(reader);
	}

	/**
	 * Reads the attacks column by column: the list size, then every titan type, then every result.
	 */
	@SuppressWarnings("unused")
	protected boolean innerReadFieldAttacks(final PacketReader r) throws IOException {
		if (r.available() != 0) {
			switch (this.shouldReadNext(16, r)) {
				case READ: {
					r.beginNested();
					final int arrayLength = CommonUtils.unpackSize(r);
					checkListLength(arrayLength, r);
					// Elements are created with defaults first so the column loops below can fill
					// them in place; a skipped column leaves every element at UnitType.DEFAULT or
					// false.
					this.attacks = new ArrayList(arrayLength);
					for (int i = 0; i < arrayLength; ++i) {
						final TitanTempleAttackOutcome outcome = new TitanTempleAttackOutcome();
						this.attacks.add(outcome);
					}
					if (r.available() != 0) {
						switch (this.shouldReadNext(16, r)) {
							case READ: {
								// Reads exactly one ordinal per element created above, and
								// out-of-range ordinals map to DEFAULT.
								for (final TitanTempleAttackOutcome res : this.attacks) {
									final int ordinal = CommonUtils.unpackInt(r);
									res.titanAttacked = ((ordinal >= 0 && ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
								}
								break;
							}
							case STOP: {
								return false;
							}
						}
					}
					if (r.available() != 0) {
						switch (this.shouldReadNext(16, r)) {
							case READ: {
								for (final TitanTempleAttackOutcome res : this.attacks) {
									res.won = CommonUtils.unpackBoolean(r);
								}
								break;
							}
							case STOP: {
								return false;
							}
						}
					}
					r.endNested();
					break;
				}
				case STOP: {
					return false;
				}
			}
		}
		return true;
	}

	public void innerReadV1(final PacketReader r, final boolean force) throws IOException {
		if (force || (r.available() != 0 && CommonUtils.unpackInt(r) == 42)) {
			final int arrayLength = CommonUtils.unpackInt(r);
			checkListLength(arrayLength, r);
			this.attacks = new ArrayList(arrayLength);
			for (int i = 0; i < arrayLength; ++i) {
				final TitanTempleAttackOutcome outcome = new TitanTempleAttackOutcome();
				// With force false, each element must begin with its own packed 42. An element
				// whose marker differs keeps its defaults but is still added, so the list length
				// always equals the count.
				outcome.innerReadV1(r, false);
				this.attacks.add(outcome);
			}
		}
	}

	private static void checkListLength(final int length, final PacketReader r) throws IOException {
		// Rejects negative counts and counts larger than the bytes left, which bounds the
		// ArrayList capacity by the input size. For example, a count of 5 with 3 bytes available
		// throws IOException with the message Invalid attacks length 5.
		if (length < 0 || length > r.available()) {
			throw new IOException("Invalid attacks length " + length);
		}
	}

	@Override
	public void writeData(final PacketWriter writer) throws IOException {
		writer.write(16);
		// The size, the ordinal column and the result column sit inside one nested block, each
		// column behind its own 16 tag, mirroring innerReadFieldAttacks.
		writer.beginNested();
		CommonUtils.packInt(writer, this.attacks.size());
		writer.write(16);
		for (final TitanTempleAttackOutcome fuck : this.attacks) {
			CommonUtils.packInt(writer, fuck.titanAttacked.ordinal());
		}
		writer.write(16);
		for (final TitanTempleAttackOutcome fuck : this.attacks) {
			CommonUtils.packBoolean(writer, fuck.won);
		}
		writer.endNested();
	}

	@Override
	public void writeDataV1(final PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		// After the 42 marker and the count, each element writes its own marker-prefixed fields.
		CommonUtils.packInt(writer, this.attacks.size());
		for (final TitanTempleAttackOutcome fuck : this.attacks) {
			fuck.writeDataV1(writer);
		}
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// Relies on each element's toString, giving output such as
		// attacks=[TitanTempleAttackOutcome [titanAttacked=X, won=true]].
		sb.append("attacks=").append(this.attacks);
		return "TitanTempleAttackOutcomes [" + sb + "]";
	}

	private static final String FULL_NAME = "TitanTempleAttackOutcomes1";

	public static String getFullName_Static() {
		return "TitanTempleAttackOutcomes1";
	}
}
