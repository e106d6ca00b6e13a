package com.prirevik.rpg.network.messages;

import com.prirevik.common.serialization.PackUtil;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.GruntInputStream;
import com.prirevik.grunt.translate.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;

public class WarLogs extends GruntMessage {

	public static String getFullName_Static() {
		return "WarLogs1";
	}

	public WarFightLog attackLog = new WarFightLog();
	public WarFightLog defenseLog = new WarFightLog();
	public WarFightLog battleLog = new WarFightLog();
	public WarBattleLog warLog = new WarBattleLog();
	public WarLog allTimeLog = new WarLog();

	protected boolean innerReadFieldAllTimeLog(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			switch (shouldReadNext(16, in)) {
				case 1: {
					in.beginBlock();
					{
						allTimeLog = new WarLog();
						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
								case 1: {
									allTimeLog.hasNew = PackUtil.unpackBoolean(in);
									break;
								}

								case 2: {
									return false;
								}

							}
						}
						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
								case 1: {
									in.beginBlock();
									{
										int tempCount = PackUtil.unpackSize(in);
										allTimeLog.wars = new ArrayList<WarSummary>(tempCount);
										for (int i = 0; i < tempCount; ++i) {
											WarSummary temp = new WarSummary();
											allTimeLog.wars.add(temp);
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case 1: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.rank = PackUtil.unpackInt(in);
													}
													break;
												}

												case 2: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case 1: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.offensiveWins = PackUtil.unpackInt(in);
													}
													break;
												}

												case 2: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case 1: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.offensiveLoses = PackUtil.unpackInt(in);
													}
													break;
												}

												case 2: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case 1: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.defensiveWins = PackUtil.unpackInt(in);
													}
													break;
												}

												case 2: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case 1: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.defensiveLoses = PackUtil.unpackInt(in);
													}
													break;
												}

												case 2: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case 1: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.warStartTime = PackUtil.unpackLong(in);
													}
													break;
												}

												case 2: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case 1: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.mMR = PackUtil.unpackInt(in);
													}
													break;
												}

												case 2: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case 1: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.rewardTier = PackUtil.unpackInt(in);
													}
													break;
												}

												case 2: {
													return false;
												}

											}
										}
										in.endBlock();
									}
									break;
								}

								case 2: {
									return false;
								}

							}
						}

						in.endBlock();
					}
					break;
				}

				case 2: {
					return false;
				}

			}
		}
		return true;
	}

	public void innerReadV1(GruntInputStream in, boolean constructing) throws IOException {
		if (!constructing && (in.available() == 0 || PackUtil.unpackInt(in) != 42)) {
			return;
		}

		attackLog = new WarFightLog();
		attackLog.innerReadV1(in, false);
		if (in.available() != 0 && PackUtil.unpackInt(in) == 42) {
		} else {
			return;
		}

		defenseLog = new WarFightLog();
		defenseLog.innerReadV1(in, false);
		if (in.available() != 0 && PackUtil.unpackInt(in) == 42) {
		} else {
			return;
		}

		battleLog = new WarFightLog();
		battleLog.innerReadV1(in, false);
		if (in.available() != 0 && PackUtil.unpackInt(in) == 42) {
		} else {
			return;
		}

		warLog = new WarBattleLog();
		warLog.innerReadV1(in, false);
		if (in.available() != 0 && PackUtil.unpackInt(in) == 42) {
		} else {
			return;
		}

		allTimeLog = new WarLog();
		allTimeLog.innerReadV1(in, false);
	}

	@Override
	public void writeData(GruntOutputStream out) throws IOException {
		out.write(16);
		out.beginBlock();
			attackLog.writeData(out);
		out.endBlock();

		out.write(16);
		out.beginBlock();
			defenseLog.writeData(out);
		out.endBlock();

		out.write(16);
		out.beginBlock();
			battleLog.writeData(out);
		out.endBlock();

		out.write(16);
		out.beginBlock();
			warLog.writeData(out);
		out.endBlock();

		out.write(16);
		out.beginBlock();
			allTimeLog.writeData(out);
		out.endBlock();
	}

	@Override
	public void writeDataV1(GruntOutputStream out) throws IOException {
		PackUtil.packInt(out, 42);
		attackLog.writeDataV1(out);
		PackUtil.packInt(out, 42);
		defenseLog.writeDataV1(out);
		PackUtil.packInt(out, 42);
		battleLog.writeDataV1(out);
		PackUtil.packInt(out, 42);
		warLog.writeDataV1(out);
		PackUtil.packInt(out, 42);
		allTimeLog.writeDataV1(out);
	}

	@Override
	public String toString() {
		String str = "";
		str += "attackLog=" + attackLog;
		str += ", defenseLog=" + defenseLog;
		str += ", battleLog=" + battleLog;
		str += ", warLog=" + warLog;
		str += ", allTimeLog=" + allTimeLog;
		return "WarLogs [" + str + "]";
	}
}
