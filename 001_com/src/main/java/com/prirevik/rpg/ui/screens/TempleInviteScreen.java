/*
 * Lists the members of one temple so the user can invite them and see how each invited member's
 * attempts went. The constructor records the temple id, whether it is the user's current temple
 * and its end time, then asks the server for the invite data. createUI shows a loading label, and
 * when TitanTempleInviteData arrives, updateFromNetwork stores it and calls layoutRows, which
 * sorts the members and builds one MemberRow each. The data field is shared: every MemberRow reads
 * its free-invite count and cost, and a successful invite changes it and calls layoutRows again,
 * so every row is rebuilt.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.PlayerTempleRow;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.TitanTempleAttackOutcome;
import com.prirevik.rpg.network.messages.TitanTempleInviteData;
import com.prirevik.rpg.network.messages.TitanTempleSummary;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountupLabel;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.TitleTable;
import com.prirevik.rpg.ui.widgets.YourResourceView;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.math.RandomUtils;

public class TempleInviteScreen extends BaseTitleScreen {

    /**
     * One width shared by the free-invites header label, the invite button column and the
     * "invited" label so they line up, and also used as right padding that keeps the gold view
     * clear of the free-invites label.
     */
    private static final float INVITES_HEADER_WIDTH = UIHelper.pw(20);
    
    // Screen Context
    private long templeID;
    /**
     * Worked out once in the constructor. Together with isTempleComplete it decides whether all
     * members with invite buttons are shown, or only the invited ones.
     */
    private boolean yourTemple;
    /**
     * Server time in the same units as TimeUtil.serverTimeNow(); isTempleComplete compares against
     * it on each call.
     */
    private long templeEndTime;
    
    // Screen Data
    private TitanTempleInviteData data;

    // UI
    private Table scrollContent;
    private YourResourceView goldResourceView;
    /**
     * Cleared and added to the header again on every layoutRows call, so the free-invites text
     * follows the current count.
     */
    private Table freeInvitesWrap;
    
    /**
     * Puts members who are not yet invited first, then invited ones, and orders each group with
     * its own comparator. For example, if lhs is invited and rhs is not, it returns 1 and lhs goes
     * after rhs. The other two comparators are declared below, but they are read only when compare
     * runs, after all fields are set.
     */
    private Comparator<PlayerTempleRow> MAIN_SORT = new Comparator<PlayerTempleRow>() {
        @Override
        public int compare(PlayerTempleRow lhs, PlayerTempleRow rhs) {
            if (lhs.invited.booleanValue() && !rhs.invited.booleanValue()) {
                return 1;
            } else if (rhs.invited.booleanValue() && !lhs.invited.booleanValue()) {
                return -1;
            } else if (lhs.invited.booleanValue()) {
                return INVITED_SORT.compare(lhs, rhs);
            } else {
                return NOT_INVITED_SORT.compare(lhs, rhs);
            }
        }
    };
    
    /**
     * Order for members who are not invited: online now (userLastActive == -1) first. Two online
     * members go by higher team level. For the rest, a last-active time later than server time
     * goes last, and otherwise the more recent last-active time comes first.
     */
    private Comparator<PlayerTempleRow> NOT_INVITED_SORT = new Comparator<PlayerTempleRow>() {
        @Override
        public int compare(PlayerTempleRow lhs, PlayerTempleRow rhs) {
            
            // Starts at -1 so that an online lhs against an offline rhs returns straight away and
            // sorts first.
            int retVal = -1;
            
            boolean lhsOnline = lhs.playerRow.info.userLastActive.equals(-1L);
            boolean rhsOnline = rhs.playerRow.info.userLastActive.equals(-1L);
            if (lhsOnline != rhsOnline) {
                if (lhsOnline) {
                    return retVal;
                } else if (rhsOnline) {
                    return 1;
                }
            }
            
            // If both are online right now then they will be sorted by team level
            if (lhsOnline && rhsOnline) {
                // Higher level first. For example, lhs level 10 and rhs level 30 gives 30 - 10 =
                // 20, so lhs sorts after rhs.
                retVal = rhs.playerRow.info.teamLevel - lhs.playerRow.info.teamLevel;
            } else {
                
                long lhsLastActive = TimeUtil.serverTimeNow() - lhs.playerRow.info.userLastActive;
                long rhsLastActive = TimeUtil.serverTimeNow() - rhs.playerRow.info.userLastActive;
                
                // A negative difference means the stored time is later than the server's now. Such
                // rows are treated as never active and sent to the end.
                boolean lhsNever = lhsLastActive < 0;
                boolean rhsNever = rhsLastActive < 0;
                
                if (lhsNever != rhsNever) {
                    retVal = lhsNever ? 1 : -1;
                } else {
                    // Larger timestamp means more recent activity and goes first. For example, lhs
                    // 1000 and rhs 2000 returns 1, which puts lhs after rhs. Equal times return 0.
                    if (lhs.playerRow.info.userLastActive <= rhs.playerRow.info.userLastActive) {
                        retVal = lhs.playerRow.info.userLastActive < rhs.playerRow.info.userLastActive ? 1 : 0;
                    } else {
                        retVal = -1;
                    }
                }
            }
            
            return retVal;
        };
    };
    
    /**
     * Order for invited members: anyone who won at least one attempt first, then more attempts
     * first, then higher team level, then higher iD. It never returns 0, so rows with equal keys
     * get 1 and keep no fixed tie order.
     */
    private Comparator<PlayerTempleRow> INVITED_SORT = new Comparator<PlayerTempleRow>() {
        @Override
        public int compare(PlayerTempleRow lhs, PlayerTempleRow rhs) {
            
            int retVal = 1;
            
            boolean lhsBeatTitan = false;
            // Scans every attempt. A single win sets the flag, and it stays true after that.
            for (TitanTempleAttackOutcome attack : lhs.attempts) {
                lhsBeatTitan = attack.won ? true : lhsBeatTitan;
            }
            
            boolean rhsBeatTitan = false;
            for (TitanTempleAttackOutcome attack : rhs.attempts) {
                rhsBeatTitan = attack.won ? true : rhsBeatTitan;
            }
            
            if (lhsBeatTitan && !rhsBeatTitan) {
                retVal = -1;
            } else if (rhsBeatTitan && !lhsBeatTitan) {
                retVal =  1;
            } else {
                if (lhs.attempts.size() != rhs.attempts.size()) {
                    // For example, 3 attempts against 1 gives -1, so the member with more attempts
                    // comes first.
                    retVal = lhs.attempts.size() > rhs.attempts.size() ? -1 : 1;
                } else {
                    if (!lhs.playerRow.info.teamLevel.equals(rhs.playerRow.info.teamLevel)) {
                        retVal = lhs.playerRow.info.teamLevel > rhs.playerRow.info.teamLevel ? -1 : 1;
                    } else {
                        retVal = lhs.playerRow.info.iD > rhs.playerRow.info.iD ? -1 : 1;
                    }
                }
            }
            
            return retVal;
        };
    };
    
    
    public TempleInviteScreen(long templeID, long endTime) {
        super("TempleInviteScreen", Strings.INVITE.toString());
        
        this.templeID = templeID;
        // True only when this temple is the one stored as the user's current titan temple.
        this.yourTemple = this.templeID == RPG.app.getYourUser().getExtra().currentTitanTemple;
        this.templeEndTime = endTime;
        
        // Only GOLD changes are handled, by refreshing the gold view that createUI builds. Other
        // user property changes are ignored.
        addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent(UserChangeEvent event) {
                switch (event.getProperty()) {
                    case GOLD:
                        goldResourceView.resourceEvent();
                        break;
                }
            }
        });
        
        // Get the data
        ClientActionHelper.getTitanTempleInvites(templeID);
    }
    
    @Override
    protected void createBackground() {
        
    }
    
    @Override
    protected HowToPlayDeckType getHowToPlayDeckType() {
        return HowToPlayDeckType.TITAN_TEMPLE_OWNER;
    }
    
    @Override
    public void createUI() {
        super.createUI();
        
        this.scrollContent = new Table();
        this.freeInvitesWrap = new Table();
        ScrollPane scrollPane = new ScrollPane(scrollContent);
        // Horizontal scrolling is off, so the list only scrolls up and down and rows fill the
        // pane's width.
        scrollPane.setScrollingDisabled(true, false);
        
        this.content.add(scrollPane).expand().fill().padTop(UIHelper.dp(-3));
        
        this.goldResourceView = new YourResourceView(this.skin, ResourceType.GOLD, true);
        Table goldWrap = new Table();
        // The right padding of INVITES_HEADER_WIDTH + 10dp leaves room for the free-invites label
        // that layoutRows adds to the same header later.
        goldWrap.add(this.goldResourceView).width(UIHelper.dp(90)).expand().top().padTop(HEADER_HEIGHT * 0.2f).right().padRight(INVITES_HEADER_WIDTH + UIHelper.dp(10));
        this.header.add(goldWrap);
        
        // Stays on screen until the invite data reaches updateFromNetwork.
        layoutLoading();
    }
    
    private void layoutLoading() {
        // Clears earlier content so only the loading label is shown.
        this.scrollContent.clearChildren();
        Label loadingLabel = Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Klepto_Shadow, 24);
        this.scrollContent.add(loadingLabel).expand();
    }
    
    /**
     * Builds 50 random rows: about half invited, each invited row with 1 to 3 random attempts,
     * team level either 5 or 0–69, up to 99 kills, and the loop index as iD.
     */
    private List<PlayerTempleRow> createTestRows() {
        List<PlayerTempleRow> retVal = new ArrayList<>();
        
        for (int i = 0; i < 50; i++) {
            PlayerTempleRow row = new PlayerTempleRow();
            row.invited = RandomUtils.nextBoolean();
            row.playerRow.info.name = "Player Name";
            if (row.invited) {
                // nextInt(3) gives 0–2, so adding 1 gives 1–3 attempts.
                int attCount = RandomUtils.nextInt(3) + 1;
                for (int j = 0; j < attCount; j++) {
                    TitanTempleAttackOutcome att = new TitanTempleAttackOutcome();
                    att.titanAttacked = UnitType.valuesCached()[RandomUtils.nextInt(UnitType.valuesCached().length)];
                    att.won = RandomUtils.nextBoolean();
                    row.attempts.add(att);
                }
            }
            
            if (RandomUtils.nextBoolean()) {
                row.playerRow.info.teamLevel = 5;
            } else {
                row.playerRow.info.teamLevel = RandomUtils.nextInt(70);
            }
            
            row.titansKilled = RandomUtils.nextInt(100);
            row.templeInvites = 100;

            row.playerRow.info.iD = (long) i;   
            
            retVal.add(row);
        }
        
        return retVal;
    }
    
    /**
     * Handles only TitanTempleInviteData, the reply to the request sent from the constructor. It
     * returns true once the data is stored and the rows are built, and false for any other
     * message.
     */
    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        if (message instanceof TitanTempleInviteData) {
            this.data = (TitanTempleInviteData) message;
            layoutRows();
            return true;
        }
        return false;
    }
    
    public boolean isYourTemple() {
        return this.yourTemple;
    }
    
    /**
     * Worked out again on every call, so a relayout after the end time drops the invite buttons
     * and the invited labels.
     */
    public boolean isTempleComplete() {
        return this.templeEndTime < TimeUtil.serverTimeNow();
    }
    
    private void layoutRows() {
        // Both containers are cleared because layoutRows runs again after each successful invite.
        // Without this, rows and header labels would pile up.
        this.scrollContent.clearChildren();
        this.freeInvitesWrap.clearChildren();
        
        // Hides the header menu once the real rows are shown.
        this.header.setMenuVisible(false);
        
        // Any count above zero shows the number left. Zero or less shows the no-free-invites text.
        int freeLeft = this.data.freeInvitesRemaining;
        Label freeLabel = freeLeft > 0 ? 
                Styles.createWrappedLabel(Strings.TEMPLE_FREE_INVITES_LEFT.format(freeLeft), Style.Fonts.Klepto_Shadow, 14, Align.center) :
                    Styles.createWrappedLabel(Strings.TEMPLE_NO_FREE_INVITES_LEFT, Style.Fonts.Klepto_Shadow, 14, Align.center);
        this.freeInvitesWrap.add(freeLabel).width(INVITES_HEADER_WIDTH).expand().right().padRight(UIHelper.dp(5)).padBottom(UIHelper.dp(7));
        this.header.add(this.freeInvitesWrap);
        
        List<PlayerTempleRow> rows = this.data.members;
        // Sorting a separate list leaves the order of data.members as the server sent it.
        List<PlayerTempleRow> fromDataCopy = new ArrayList<>();
        
        // While the user's own temple is still running, every member is shown with the full
        // ordering. Otherwise only invited members are listed, ordered by their results.
        if (this.isYourTemple() && !this.isTempleComplete()) {
            for (PlayerTempleRow row : rows) {
                fromDataCopy.add(row);
            }
            Collections.sort(fromDataCopy, MAIN_SORT);
        } else {
            for (PlayerTempleRow row : rows) {
                if (row.invited) {
                    fromDataCopy.add(row);
                }
            }
            Collections.sort(fromDataCopy, INVITED_SORT);
        }
        
        // A guild ID of zero or less gets a prompt at the top of the list whose button opens
        // GuildRecommendationScreen.
        if (RPG.app.getYourUser().getGuildID() <= 0) {
            Table joinGuildWrap = new Table();
            
            Label joinGuildLabel = Styles.createLabel(Strings.TEMPLE_INVITE_JOIN_GUILD, Style.Fonts.Klepto_Shadow, 16, "soft_orange");
            Button joinGuildButton = Styles.createTextButton(this.skin, Strings.JOIN_A_GUILD, 14, ButtonColor.ORANGE);
            joinGuildButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    RPG.app.getScreenManager().pushScreen(new GuildRecommendationScreen());
                }
            });
            joinGuildWrap.add(joinGuildLabel).expandX().right().padRight(UIHelper.dp(5.0f));
            joinGuildWrap.add(joinGuildButton).expandX().left().pad(UIHelper.dp(5.0f));
            
            this.scrollContent.add(joinGuildWrap).expandX().fillX().padBottom(UIHelper.dp(3.0f));
            this.scrollContent.row();
        }
        
        for (PlayerTempleRow row : fromDataCopy) {
            
            MemberRow memberRow = new MemberRow(this.skin, row);
            
            this.scrollContent.add(memberRow).expandX().fillX().padBottom(UIHelper.dp(3));
            this.scrollContent.row();
        }
        
        // An empty cell that expands takes up the leftover space, so a short list stays at the
        // top.
        this.scrollContent.add().expand();
    }
    
    /**
     * Stacks a panel background under one member's row table. It is an inner class so it can read
     * the screen's data and templeID and call layoutRows after an invite.
     */
    class MemberRow extends Stack {

        private PlayerTempleRow member;
        
        public MemberRow(RPGSkin skin, PlayerTempleRow row) {
            this.member = row;
            
            this.doLayout();
        }
        
        private void doLayout() {
            // Clears any earlier children so the row is built from nothing.
            this.clearChildren();
            
            this.add(new Image(skin.getDrawable("base/textures/list_panel_smalll")));
            
            UnitView unitView = new UnitView(skin);
            unitView.setAvatar(member.playerRow.info.avatar);
            
            Label nameLabel = Styles.createLabel(member.playerRow.info.name, Style.Fonts.Klepto_Shadow, 18);
            
            Image level = new Image(skin.getDrawable("base/resources/team_level"), Scaling.fit);
            Label levelLabel = Styles.createLabel(member.playerRow.info.teamLevel.toString(), Style.Fonts.Swanse_Shadow, 14, "soft_blue");
            
            Table levelWrap = new Table();
            // The level icon is sized to 1.25 times the level label's preferred height, so it
            // follows the font size.
            levelWrap.add(level).size(levelLabel.getPrefHeight() * 1.25f);
            levelWrap.add(levelLabel).padLeft(UIHelper.dp(3)).padRight(UIHelper.dp(5));
            
            Stack levelStack = new Stack();
            // A black fill at 0.4 alpha behind the level icon and number.
            levelStack.add(Styles.colorImage(skin, 0f, 0f, 0f, 0.4f, true));
            levelStack.add(levelWrap);
            
            Table infoTable = new Table();
            infoTable.add(nameLabel).expandX().left().padBottom(UIHelper.dp(3));
            infoTable.row();
            infoTable.add(levelStack).expandX().left();
            
            int killed = member.titansKilled;
            
            // For the online marker -1, this comes to now + 1, which is positive. So a -1 member
            // reaches the "online now" branch and not the "never online" one.
            long lastOnlineTime = TimeUtil.serverTimeNow() - member.playerRow.info.userLastActive;
            boolean neverOnline = member.playerRow.info.userLastActive == -1;
            boolean reallyNeverOnline = lastOnlineTime < 0;
            
            TitleTable onlineTable = new TitleTable(skin, Strings.LAST_ONLINE, Style.Fonts.Klepto_Shadow, 14, "soft_blue");
            Label onlineLabel;
            // Checked first: a last-active time later than server time shows "never online". A
            // value of -1 shows "online now". Anything else shows a count-up label from the
            // last-active time.
            if (reallyNeverOnline) {
                onlineLabel = Styles.createLabel(Strings.TEMPLE_NEVER_ONLINE, Style.Fonts.Swanse_Shadow, 12, "soft_blue");
            } else if (neverOnline) {
                onlineLabel = Styles.createLabel(Strings.TEMPLE_ONLINE_NOW, Style.Fonts.Swanse_Shadow, 12, "green");
            } else {
                CountupLabel con = Styles.createCountupLabel(0l, member.playerRow.info.userLastActive, Style.Fonts.Klepto_Shadow, 12, "soft_blue");
                con.setAlignment(Align.center);
                con.setPlaces(2);
                onlineLabel = con;
            }
            onlineTable.add(onlineLabel).expand().padBottom(UIHelper.dp(5));
            
            TitleTable killedTable = new TitleTable(skin, Strings.TEMPLE_INVITE_ROW_KILLED, Style.Fonts.Klepto_Shadow, 14, "soft_blue");
            killedTable.add(Styles.createLabel(UIHelper.formatNumber(killed), Style.Fonts.Swanse_Shadow, 12, "soft_blue")).expand().padBottom(UIHelper.dp(5));
            
            Table rowTable = new Table();
            rowTable.add(unitView).size(UIHelper.dp(60));
            rowTable.add(infoTable).expandX().left();
            
            boolean invited = member.invited;
            // Free while any free invites remain, otherwise the server's sendInviteCost. For
            // example, with 2 free invites left the cost is 0, and with 0 left it is
            // sendInviteCost.
            int goldCost = TempleInviteScreen.this.data.freeInvitesRemaining > 0 ? 0 : TempleInviteScreen.this.data.sendInviteCost;
            
            if (invited) {
                
                rowTable.add(Styles.createLabel(Strings.TEMPLE_ATTEMPTS, Style.Fonts.Klepto_Shadow, 14, "soft_blue")).padRight(UIHelper.dp(5));
                
                // There are always three attempt slots. Slots past the member's attempt count stay
                // as empty unit views, and attempts after the third are not shown.
                for (int i = 0; i < 3; i++) {
                    
                    UnitView attUV = new UnitView(skin);
                    if (member.attempts.size() > i) {
                        TitanTempleAttackOutcome att = member.attempts.get(i);
                        attUV.setUnitType(att.titanAttacked, null);
                        
                        boolean win = att.won;
                        Image resultImg;
                        resultImg = new Image(skin.getDrawable(win ? "base/guild/input_checkmark" : "base/guild/x_red"), Scaling.fit);
                        
                        Table checkMarkWrap = new Table();
                        // The negative bottom padding pushes the win or loss badge a little below
                        // the unit view's bottom edge.
                        checkMarkWrap.add(resultImg).expand().bottom().right().size(UIHelper.dp(25)).padBottom(UIHelper.dp(-5));
                        attUV.getUnitStack().add(checkMarkWrap);
                        
                    }
                    rowTable.add(attUV).size(UIHelper.dp(40)).pad(UIHelper.dp(2));
                }
                
                // While the temple runs, an "invited" label fills the button column. After that, a
                // 5dp spacer takes its place.
                if (!isTempleComplete()) {
                    Label invitedLabel = Styles.createLabel(Strings.INVITED, Style.Fonts.Klepto_Shadow, 16);
                    invitedLabel.setAlignment(Align.center);
                    rowTable.add(invitedLabel).width(INVITES_HEADER_WIDTH).expandY().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5));
                } else {
                    rowTable.add().width(UIHelper.dp(5));
                }
                
            } else {
                rowTable.add(onlineTable).padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5));
                rowTable.add(killedTable).padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(15));
                
                final Button inviteButtonFinal;
                // A paid invite shows the gold cost on the button, and a free one shows plain
                // text.
                if (goldCost > 0) {
                    inviteButtonFinal = Styles.createResourceButton(skin, Strings.INVITE, ResourceType.GOLD, goldCost, 14, ButtonColor.BLUE);
                } else {
                    inviteButtonFinal = Styles.createTextButton(skin, Strings.INVITE, 16, ButtonColor.BLUE);
                }
                // A final copy of the cost captured when the row is built, so the server is sent
                // the price that was on screen.
                final int goldCostFinal = goldCost;
                inviteButtonFinal.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        // The listener is attached even when the button is not added to the row
                        // below.
                        ClientActionHelper.sendTempleInvite(templeID, goldCostFinal, member.playerRow.info.iD, new ActionListener() {
                            @Override
                            public void onResult(boolean success, Object content) {
                                if (success) {
                                    // Fly text appears 5dp above the top of the button, changed
                                    // into stage coordinates.
                                    UIHelper.showFlyText(Strings.TEMPLE_USER_INVITED_FLYTEXT.format(MemberRow.this.member.playerRow.info.name), inviteButtonFinal.localToStageCoordinates(new Vector2(0, inviteButtonFinal.getHeight() + UIHelper.dp(5))));
                                    
                                    // Only a free invite uses up the local free count. The user's
                                    // temple summary gets the same count only when it is for this
                                    // temple.
                                    if (goldCostFinal == 0) {
                                        data.freeInvitesRemaining--;
                                        
                                        TitanTempleSummary summary = RPG.app.getTitanTempleSummaries().yourTemple;
                                        if (summary.templeID == templeID) {
                                            summary.freeInvitesRemaining = data.freeInvitesRemaining;
                                        }
                                    }
                                    // Marks the member invited in the local data and relays out.
                                    // The rebuild moves the member into the invited group and
                                    // works out every row's cost again. On failure nothing
                                    // changes.
                                    member.invited = true;
                                    member.templeInvites++;
                                    layoutRows();
                                }
                            }
                        });
                    }
                });     
                
                // The invite button is shown only until the temple's end time. After that, a 5dp
                // spacer keeps the row's edge.
                if (!isTempleComplete()) {
                    rowTable.add(inviteButtonFinal).width(INVITES_HEADER_WIDTH).expandY().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5));
                } else {
                    rowTable.add().width(UIHelper.dp(5));
                }
            }
            
            this.add(rowTable);
        }
        
    }
}
