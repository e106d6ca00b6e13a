package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;

// Reply to a reset-expedition request, read field by field from a grunt stream.
public class ResetExpeditionResponse extends GruntMessage {
    public Long expeditionID = 0L;
    public ExpeditionRunData currentExpedition = new ExpeditionRunData();
    public Integer resetsDone = 0;
    public Long expeditionWarWeek = 0L;
    public Long expeditionWarWeekEnd = 0L;

    private static final String FULL_NAME = "ResetExpeditionResponse1";

    public ResetExpeditionResponse() {
        super(FULL_NAME);
    }

    public ResetExpeditionResponse(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // An empty body is taken as V1 with every field left at its default.
        if (reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);

        } else {
            int version = reader.read();

            // 42 followed by three zero bytes marks the V1 layout; 43 marks the current one.
            if (version == 42) {
                // If any of the three bytes after 42 is nonzero, the constructor returns with no
                // version set and nothing read.
                if (reader.read() != 0) return;
                if (reader.read() != 0) return;
                if (reader.read() != 0) return;

                this.setVersion(ProtocolVersion.V1);
                this.innerReadV1(reader, true);

            } else if (version != 43) {
                // Any leading byte other than 42 or 43 is rejected.
                throw new RuntimeException("Incompatable grunt version '" + version + "'");

            } else {
                this.innerRead(reader);
            }
        }
    }

    /**
     * Reads the fields in declared order; each optional field is read only while bytes remain, so
     * a short stream leaves the remaining fields at their defaults. An END marker stops reading
     * early and returns false.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        boolean needCheck = false;

        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case STOP:
                    return needCheck;

                case READ:
                    this.expeditionID = CommonUtils.unpackLong(reader);
                    break;
                default:
                    break;
            }
        }

        // The later fields are read only when the current-expedition read returns true; otherwise
        // they keep their defaults and the method returns false.
        if (this.innerReadFieldCurrentExpedition(reader)) {
            if (reader.available() != 0) {
                switch (shouldReadNext(16, reader)) {
                    case STOP:
                        return needCheck;

                    case READ:
                        this.resetsDone = CommonUtils.unpackInt(reader);
                        break;
                    default:
                        break;
                }
            }

            if (reader.available() != 0) {
                switch (shouldReadNext(16, reader)) {
                    case STOP:
                        return needCheck;

                    case READ:
                        this.expeditionWarWeek = CommonUtils.unpackLong(reader);
                        break;
                    default:
                        break;
                }
            }

            if (reader.available() != 0) {
                switch (shouldReadNext(16, reader)) {
                    case STOP:
                        return needCheck;

                    case READ:
                        this.expeditionWarWeekEnd = CommonUtils.unpackLong(reader);
                        break;
                    default:
                        break;
                }
            }

            // True only when every step ran without hitting END, including the case where the
            // stream simply ran out of bytes.
            needCheck = true;
        }

        return needCheck;
    }

}
