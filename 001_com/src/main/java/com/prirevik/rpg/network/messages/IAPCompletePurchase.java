/*
 * Carries a single purchase-data string and reads and writes it in two layouts. The reading
 * constructor chooses between a legacy marker-prefixed layout and a tagged layout from the first
 * byte, and there are writers for both. The field starts as the empty string and stays that way
 * whenever the input ends, or a layout check fails, before the string is read.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class IAPCompletePurchase extends GruntMessage
{
    private static final String FULL_NAME = "IAPCompletePurchase1";

    /**
     * The empty default is what callers see after an empty body, a rejected header or a missing
     * marker.
     */
    public String purchaseData = "";

    public IAPCompletePurchase()
    {
        super(FULL_NAME);
    }

    public IAPCompletePurchase(PacketReader reader) throws IOException
    {
        super(FULL_NAME, reader);
        // An empty body is treated as V1 and leaves purchaseData empty.
        if(reader.available() == 0)
        {
            setVersion(ProtocolVersion.V1);
        }
        else
        {
            int header = reader.read();
            // 42 followed by three zero bytes marks the legacy V1 layout, 43 the tagged layout
            if(header == 42)
            {
                // Nonzero padding bytes make the constructor return with purchaseData empty and no
                // version set.
                if(reader.read() != 0 || reader.read() != 0 || reader.read() != 0)
                {
                    return;
                }
                setVersion(ProtocolVersion.V1);
                innerReadV1(reader, true);
            }
            else if(header == 43)
            {
                innerRead(reader);
            }
            else
            {
                // Any leading byte other than 42 or 43 throws an unchecked exception.
                throw new RuntimeException("Incompatable grunt version '" + header + "'");
            }
        }

    }

    protected boolean innerRead(PacketReader reader) throws IOException
    {
        if(reader.available() == 0) return true;
        // Only a READ result unpacks the string. STOP reports failure with false, and any other
        // result keeps the current value.
        switch(shouldReadNext(16, reader))
        {
            case READ:
            {
                this.purchaseData = CommonUtils.unpackString(reader);
                break;
            }
            case STOP:
            {
                return false;
            }
            default: // fall out
        }

        return true;
    }

    public void innerReadV1(PacketReader reader, boolean header_read) throws IOException
    {
        // With header_read false, a packed 42 must precede the string, otherwise nothing is read.
        // An empty reader also reads nothing, because && binds before ||.
        if(header_read || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
        {
            this.purchaseData = CommonUtils.unpackString(reader);
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException
    {
        // Tag 16 pairs with the shouldReadNext(16, reader) check in innerRead.
        writer.write(16);
        CommonUtils.packString(writer, this.purchaseData);

    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException
    {
        // The packed 42 is the marker innerReadV1 looks for when header_read is false.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.purchaseData);

    }

    @Override
    public String toString()
    {
        String fields = "purchaseData=" + this.purchaseData;
        return "IAPCompletePurchase [" + fields + "]";
    }

    public static String getFullName_Static()
    {
        return FULL_NAME;
    }
}
