/*
 * Looks up a user's mail by ID and handles opening, deleting and collecting attachments, and also
 * sorts mail types into sets. Lookup throws MAIL_MESSAGE_NOT_FOUND when no message matches. Each
 * ID-based overload resolves the message through that lookup and then calls the overload that
 * takes the message. A non-persistent message is deleted once it is opened with no attachments, or
 * once its attachments are taken.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.objects.IMailMessage;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.MailExtraDataType;
import com.prirevik.rpg.network.messages.MailType;
import com.prirevik.rpg.util.localization.ClientErrorCode;

public class MailHelper
{
    /**
     * Scans the mailbox in order and returns the first message whose ID matches, so if IDs repeat,
     * the earliest one wins.
     */
    public static IMailMessage findMessage(long id, IUser<?> user) throws ClientErrorCodeException
    {
		for ( IMailMessage mail : user.getMailMessages() )
		{
			if ( mail.getID() == id )
			{
				return mail;
			}
		}
		throw new ClientErrorCodeException( ClientErrorCode.MAIL_MESSAGE_NOT_FOUND );
    }
    
    public static void deleteMessage( long id, IUser<?> user ) throws ClientErrorCodeException
	{
		IMailMessage message = findMessage( id, user );
		if ( message == null )
		{
			throw new ClientErrorCodeException( ClientErrorCode.MAIL_MESSAGE_NOT_FOUND );
		}
		else
		{
			message.delete( false );
		}
	}
    
    public static void markOpened( long id, IUser<?> user ) throws ClientErrorCodeException
	{
		IMailMessage message = findMessage( id, user );
		markOpened( message, user );
	}
    
    public static void markOpened( IMailMessage message, IUser<?> user ) throws ClientErrorCodeException
	{
		message.setOpened( true );
		// A non-persistent message that still has attachments stays after opening until
		// takeAttachments removes it; a persistent message is never removed here.
		if ( !message.isPersistent() && !message.getAttachments().iterator().hasNext() )
		{
			// Deletion looks the message up by ID again rather than using the object already in
			// hand.
			deleteMessage( message.getID(), user );
		}
	}
    
    public static void takeAttachments( long id, IUser<?> user ) throws ClientErrorCodeException
	{
		IMailMessage message = findMessage( id, user );
		takeAttachments( message, user );
	}
    
    public static void takeAttachments( IMailMessage message, IUser<?> user ) throws ClientErrorCodeException
	{
		// Missing reasons fall back to defaults; for example, a VIP_BONUS_DIAMONDS message with no
		// extra data yields "VIP_BONUS_DIAMONDS", "mail attachment" and "".
		String reason = message.getExtraData( MailExtraDataType.REASON );
		String reason1 = message.getExtraData( MailExtraDataType.REASON_SUB_1 );
		String reason2 = message.getExtraData( MailExtraDataType.REASON_SUB_2 );
		if ( reason == null )
		{
			reason = message.getType().name();
		}
		if ( reason1 == null )
		{
			reason1 = "mail attachment";
		}
		if ( reason2 == null )
		{
			reason2 = "";
		}
		// The boolean argument is true only for VIP_BONUS_DIAMONDS mail.
		RewardHelper.giveRewards(
			user,
			message.getAttachments(),
			message.getType() == MailType.VIP_BONUS_DIAMONDS,
			reason, reason1, reason2
		);
		// If giveRewards throws, this deletion is not reached, so the message keeps its
		// attachments.
		if ( !message.isPersistent() )
		{
			deleteMessage( message.getID(), user );
		}
	}
    
    public static boolean hasNewMail( IUser<?> user )
	{
		// A failure to read the mailbox is reported as no new mail rather than passed on.
		try
		{
			for ( IMailMessage message : user.getMailMessages() )
			{
				if ( !message.isOpened() )
				{
					return true;
				}
			}
		}
		catch ( ClientErrorCodeException exc )
		{
			return false;
		}
		return false;
	}
    
    /**
     * Allow-list: any MailType not named here returns false, including types added to the enum
     * later.
     */
    public static boolean canCollectWithoutReading( MailType mailType )
	{
		switch( mailType )
		{
			case CRYPT_RAID_REWARDS:
			case FIGHT_PIT_REWARDS:
			case FIGHT_PIT_NEW_BEST:
			case FIGHT_PIT_DEFEAT:
			case FIGHT_PIT_DEFENSE:
			case COLISEUM_REWARDS:
			case COLISEUM_DEFEAT:
			case COLISEUM_DEFENSE:
			case CONTEST_PROGRESS_REWARD:
			case CONTEST_RANK_REWARD:
			case MERCENARY_HIRED:
			case MERCENARY_NOT_HIRED:
			case GUILD_WAR_BATTLE_REWARDS:
			case VIP_BONUS_DIAMONDS:
			case VIP_FREE_ITEM:
				return true;
			default:
				return false;
		}
	}
    
    /**
     * Also an allow-list; some types, such as the VIP and contest rewards, appear in both sets.
     */
    public static boolean isPriority( MailType type )
	{
		switch( type )
		{
			case GLOBAL:
			case SYSTEM_MESSAGE:
			case NEW_USER_REWARDS:
			case NEW_USER_TIPS:
			case NEW_USER_WELCOME:
			case SPECIAL_EVENT_FIRST_DAILY_PURCHASE:
			case SPECIAL_EVENT_TEAM_LEVEL_CHALLENGE:
			case CONTEST_PROGRESS_REWARD:
			case CONTEST_RANK_REWARD:
			case PROMO_CODE_MONEY:
			case PROMO_CODE_REWARD:
			case GUILD_GIFT_REWARD:
			case VIP_BONUS_DIAMONDS:
			case VIP_FREE_ITEM:
			case VIP_TRIAL:
				return true;
			default:
				return false;
		}
	}
}
