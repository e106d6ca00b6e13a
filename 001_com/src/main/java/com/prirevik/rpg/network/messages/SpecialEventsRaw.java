package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.ReadActionCodes;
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

    public SpecialEventsRaw( PacketReader in ) throws IOException {
        super(FULL_NAME, in);

        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }

        int recordBegin = in.read();
        int sentinel = recordBegin;

        switch( sentinel ) {
            case 42: {
                // version 1 is marked by three zero bytes
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(ProtocolVersion.V1);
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

	protected boolean innerRead(PacketReader in) throws IOException {
		if (!innerReadFieldSigninRewards(in)) return false;
		if (!innerReadFieldEvents(in)) return false;

        if( in.available() != 0) {
            ReadActionCodes record = shouldReadNext(16, in);
            switch( record ) {
                case READ: {
					changed = CommonUtils.unpackBoolean( in );
					break;
                }
                case STOP: {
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

    protected boolean innerReadFieldSigninRewards(PacketReader in) throws IOException {
        if( in.available() != 0) {
            ReadActionCodes record = shouldReadNext(16, in);

            switch( record ) {
                case READ: {
					{
						PacketReader ris = in;
						ris.beginNested();

						signinRewards = new SigninRewards();

                        if( ris.available() != 0) {
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									if (!innerReadFieldSigninRewards_LastMonth(ris)) return false;
									break;
                                }
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        if( ris.available() != 0) {
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									if (!innerReadFieldSigninRewards_ThisMonth(ris)) return false;
									break;
                                }
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        if( ris.available() != 0) {
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									if (!innerReadFieldSigninRewards_NextMonth(ris)) return false;
									break;
                                }
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        if( ris.available() != 0) {
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									java.util.List<java.util.List<Long>> keys = new java.util.ArrayList<>();
									java.util.List<java.util.List<UnitType>> values = new java.util.ArrayList<>();
									signinRewards.siginHeroes = new java.util.HashMap<>(0);

									java.util.List<Integer> sizes = new java.util.ArrayList<>();
									sizes.add(CommonUtils.unpackSize(ris));

									keys.add(new java.util.ArrayList<Long>());
									int length = sizes.get(0);
                                    for( int i = 0; i < length; ++i) {
										Long newEntry = CommonUtils.unpackLong(ris);
										keys.get(0).add(newEntry);
                                    }

									values.add(new java.util.ArrayList<UnitType>());
									length = sizes.get(0);
									for(int i = 0; i < length; ++i) {
										int value = CommonUtils.unpackInt( ris );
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
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
						ris.endNested();
						break;
					}
                }
                case STOP: {
                    return false;
                }
                default: {
                    break;
                }
            }
        }

        return true;
    }

    protected boolean innerReadFieldEvents(PacketReader in) throws IOException {
        if( in.available() != 0) {
            ReadActionCodes record = shouldReadNext(16, in);

            switch( record ) {
                case READ: {
					{
						PacketReader ris = in;
						ris.beginNested();

						int size = CommonUtils.unpackSize( ris );
						events = new java.util.ArrayList<SpecialEventRaw>(size);
						for(int i = 0; i < size; ++i) {
							SpecialEventRaw newEntry = new SpecialEventRaw();
							events.add(newEntry);
						}

                        if( ris.available() != 0) {
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									java.util.Iterator<SpecialEventRaw> iter = events.iterator();
									while(iter.hasNext()) {
										SpecialEventRaw tmp = iter.next();
										tmp.jsonString = CommonUtils.unpackString(ris);
									}
									break;
                                }
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        if( ris.available() != 0) {
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									java.util.Iterator<SpecialEventRaw> iter = events.iterator();
									while(iter.hasNext()) {
										SpecialEventRaw tmp = iter.next();
										tmp.eventID = CommonUtils.unpackLong(ris);
									}
									break;
                                }
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

						ris.endNested();
						break;
					}
                }
                case STOP: {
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
