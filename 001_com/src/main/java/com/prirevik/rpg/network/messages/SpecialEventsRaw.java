package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.RecordInputStream;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.MessageVersion;
import com.prirevik.common.pack.PackUtil;

import java.io.IOException;
import java.util.ArrayList;

public class SpecialEventsRaw extends GruntMessage {

    private static final String FULL_NAME = "SpecialEventsRaw1";

    public SigninRewards signinRewards = new SigninRewards();
    public java.util.List<SpecialEventRaw> events = new ArrayList<SpecialEventRaw>(0);
    public Boolean changed = false;
    public java.util.List<ContestRaw> contests = new ArrayList<>(0);

    public SpecialEventsRaw() {
        super(FULL_NAME);
    }

    public SpecialEventsRaw( RecordInputStream in ) throws IOException {
        super(FULL_NAME, in);

        if (in.available() == 0) {
            setVersion(MessageVersion.V1);
            return;
        }

        int recordBegin = in.read();
        int sentinel = recordBegin;

        switch( sentinel ) {
            case 42: {
                // version 1 is marked by three zero bytes
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(MessageVersion.V1);
                    innerReadV1(in, true);
                }
                break;
            }
            case 43: {
                innerRead(in);
                break;
            }
            default: {
                throw new RuntimeException("Incompatable grunt version '" + sentinel + "'");
            }
        }

    }

	protected boolean innerRead(RecordInputStream in) throws IOException {
		if (!innerReadFieldSigninRewards(in)) return false;
		if (!innerReadFieldEvents(in)) return false;

        if( in.available() != 0) {
            int record = shouldReadNext(16, in);
            switch( record ) {
                case 1: {
					changed = PackUtil.unpackBoolean( in );
					break;
                }
                case 2: {
                    return false;
                }
                default: {
                    break;
                }
            }
        }

		if (!innerReadFieldContests(in)) return false;

		return true;
	}

    protected boolean innerReadFieldSigninRewards(RecordInputStream in) throws IOException {
        if( in.available() != 0) {
            int record = shouldReadNext(16, in);

            switch( record ) {
                case 1: {
					{
						RecordInputStream ris = in;
						ris.beginRecord();

						signinRewards = new SigninRewards();

                        if( ris.available() != 0) {
                            int record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case 1: {
									if (!innerReadFieldSigninRewards_LastMonth(ris)) return false;
									break;
                                }
                                case 2: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        if( ris.available() != 0) {
                            int record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case 1: {
									if (!innerReadFieldSigninRewards_ThisMonth(ris)) return false;
									break;
                                }
                                case 2: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        if( ris.available() != 0) {
                            int record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case 1: {
									if (!innerReadFieldSigninRewards_NextMonth(ris)) return false;
									break;
                                }
                                case 2: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        if( ris.available() != 0) {
                            int record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case 1: {
									java.util.List<java.util.List<Long>> keys = new java.util.ArrayList<>();
									java.util.List<java.util.List<UnitType>> values = new java.util.ArrayList<>();
									signinRewards.siginHeroes = new java.util.HashMap<>(0);

									java.util.List<Integer> sizes = new java.util.ArrayList<>();
									sizes.add(PackUtil.unpackSize(ris));

									keys.add(new java.util.ArrayList<Long>());
									int length = sizes.get(0);
                                    for( int i = 0; i < length; ++i) {
										Long newEntry = PackUtil.unpackLong(ris);
										keys.get(0).add(newEntry);
                                    }

									values.add(new java.util.ArrayList<UnitType>());
									length = sizes.get(0);
									for(int i = 0; i < length; ++i) {
										int value = PackUtil.unpackInt( ris );
										UnitType enumValue;
										if(value < 0 || value >= UnitType.valuesCached().length) {
											enumValue = UnitType.DEFAULT;
										} else {
											enumValue = UnitType.valuesCached()[value];
										}
										values.get(0).add(enumValue);
									}

									java.util.Map<Long, UnitType> centralMap = signinRewards.siginHeroes;
									java.util.List<Long> myKeys = keys.get(0);
									java.util.List<UnitType> myValues = values.get(0);
									length = sizes.get(0);
									for(int i = 0; i < length; ++i) {
										centralMap.put(myKeys.get(i), myValues.get(i));
									}
									break;
                                }
                                case 2: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
						ris.endRecord();
						break;
					}
                }
                case 2: {
                    return false;
                }
                default: {
                    break;
                }
            }
        }

        return true;
    }

    protected boolean innerReadFieldEvents(RecordInputStream in) throws IOException {
        if( in.available() != 0) {
            int record = shouldReadNext(16, in);

            switch( record ) {
                case 1: {
					{
						RecordInputStream ris = in;
						ris.beginRecord();

						int size = PackUtil.unpackSize( ris );
						events = new java.util.ArrayList<SpecialEventRaw>(size);
						for(int i = 0; i < size; ++i) {
							SpecialEventRaw newEntry = new SpecialEventRaw();
							events.add(newEntry);
						}

                        if( ris.available() != 0) {
                            int record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case 1: {
									java.util.Iterator<SpecialEventRaw> iter = events.iterator();
									while(iter.hasNext()) {
										SpecialEventRaw tmp = iter.next();
										tmp.jsonString = PackUtil.unpackString(ris);
									}
									break;
                                }
                                case 2: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        if( ris.available() != 0) {
                            int record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case 1: {
									java.util.Iterator<SpecialEventRaw> iter = events.iterator();
									while(iter.hasNext()) {
										SpecialEventRaw tmp = iter.next();
										tmp.eventID = PackUtil.unpackLong(ris);
									}
									break;
                                }
                                case 2: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

						ris.endRecord();
						break;
					}
                }
                case 2: {
                    return false;
                }
                default: {
                    break;
                }
            }
        }

        return true;
    }

}
