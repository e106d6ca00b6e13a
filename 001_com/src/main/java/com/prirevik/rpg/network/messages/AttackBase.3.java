package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Carries fourteen float tables keyed by int, an attacker and a defender copy of each stat, and
 * reads each one from a message stream. Every field starts as an empty map, so a field whose
 * reader never runs stays empty rather than null.
 */
public class AttackBase extends GruntMessage {
	public Map<Integer,Float> attackerMagicResistance = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> defenderMagicResistance = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> attackerPhysicalCrit = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> defenderPhysicalCrit = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> attackerMagicCrit = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> defenderMagicCrit = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> attackerHPRegen = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> defenderHPRegen = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> attackerEnergyRegen = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> defenderEnergyRegen = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> attackerLifeStealRating = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> defenderLifeStealRating = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> attackerDodge = new HashMap<Integer,Float>(0);
	public Map<Integer,Float> defenderDodge = new HashMap<Integer,Float>(0);

	/**
	 * Turns the 1-based action number from the stream into a ReadAction; for example 1 gives
	 * values()[0] and 2 gives values()[1].
	 */
	private static ReadActionCodes readAction(int next) throws IOException {
		ReadActionCodes[] actions = ReadActionCodes.values();
		// Zero, negatives and anything past the last constant throw an IOException rather than an
		// index error, so a corrupt stream shows up as an I/O failure.
		if (next < 1 || next > actions.length) {
			throw new IOException("Unknown read action: " + next);
		}
		return actions[next - 1];
	}

	/**
	 * Reads attackerMagicResistance. Returns false only on STOP; an empty stream, a finished read,
	 * or any action other than STOP and KEEP_GOING returns true.
	 */
	protected boolean innerReadFieldAttackerMagicResistance(PacketReader in) throws IOException {
		// With nothing left to read, the field keeps whatever it held and true is returned.
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			// STOP leaves the field untouched and reads no map data.
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				// The old map is dropped before any data is read. If an unpack below throws, the
				// field is left as an empty map and never as a half-filled one.
				this.attackerMagicResistance = new HashMap<Integer,Float>(0);
				// The wire layout is one size, then that many int keys, then that many float
				// values. A size of 2 with keys 7, 9 and values 0.5, 1.5 gives {7=0.5, 9=1.5}. A
				// size of zero ends the read with an empty map.
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				// All keys must be read before any value, because the values follow the whole key
				// block on the stream. Interleaving the reads would pair keys with the wrong
				// numbers.
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				// Entries go in only after both blocks are fully read. A repeated key keeps the
				// value paired with its last occurrence.
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerMagicResistance.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling
	 * defenderMagicResistance.
	 */
	protected boolean innerReadFieldDefenderMagicResistance(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderMagicResistance = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderMagicResistance.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling
	 * attackerPhysicalCrit.
	 */
	protected boolean innerReadFieldAttackerPhysicalCrit(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerPhysicalCrit = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerPhysicalCrit.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling
	 * defenderPhysicalCrit.
	 */
	protected boolean innerReadFieldDefenderPhysicalCrit(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderPhysicalCrit = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderPhysicalCrit.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling attackerMagicCrit.
	 */
	protected boolean innerReadFieldAttackerMagicCrit(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerMagicCrit = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerMagicCrit.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling defenderMagicCrit.
	 */
	protected boolean innerReadFieldDefenderMagicCrit(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderMagicCrit = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderMagicCrit.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling attackerHPRegen.
	 */
	protected boolean innerReadFieldAttackerHPRegen(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerHPRegen = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerHPRegen.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling defenderHPRegen.
	 */
	protected boolean innerReadFieldDefenderHPRegen(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderHPRegen = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderHPRegen.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling attackerEnergyRegen.
	 */
	protected boolean innerReadFieldAttackerEnergyRegen(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerEnergyRegen = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerEnergyRegen.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling defenderEnergyRegen.
	 */
	protected boolean innerReadFieldDefenderEnergyRegen(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderEnergyRegen = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderEnergyRegen.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling
	 * attackerLifeStealRating.
	 */
	protected boolean innerReadFieldAttackerLifeStealRating(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerLifeStealRating = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerLifeStealRating.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling
	 * defenderLifeStealRating.
	 */
	protected boolean innerReadFieldDefenderLifeStealRating(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderLifeStealRating = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderLifeStealRating.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling attackerDodge.
	 */
	protected boolean innerReadFieldAttackerDodge(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerDodge = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerDodge.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Same layout and rules as innerReadFieldAttackerMagicResistance, filling defenderDodge.
	 */
	protected boolean innerReadFieldDefenderDodge(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderDodge = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderDodge.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}
}
