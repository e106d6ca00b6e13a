/*
 * Shows a sign-in rewards window that pages between the regular daily sign-in rewards (page id 0)
 * and each event sign-in found in SigninHelper's event list. The constructor picks the starting
 * page, builds the arrow and dot overlay once, and then calls changePage. changePage moves
 * pageEventID, then setSigninData rebuilds the title, border, schedule banner, reward grid and
 * detail card for that page. setRewards and setRewardIcon fill rewardsTable and iconList. update
 * and getMenuInfoText read the shared pageEventID, so they always act on the page currently shown.
 * Special-event changes and VIP level changes refresh the first reward icon.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.SpecialEventsChangeEvent;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.logic.SigninHelper;
import com.prirevik.rpg.game.objects.UserProperty;
import com.prirevik.rpg.game.specialevent.EventSigninBonus;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignInRewardsWindow extends BorderedWindow {
    private static final float DOT_SIZE = UIHelper.dp(15.0f);
    /**
     * Id of the page being shown: 0 means the daily sign-in page, and any other value is a key of
     * SigninHelper.getEventSigninList.
     */
    public long pageEventID = 0;

    private Table rewardsTable;
    private ScrollPane scrollPane;
    private SignInRewardsDetailCard detailCard;
    private List<DailySignInRewardIcon> iconList;
    private Stack dotStack, scheduleStack;
    private Label scheduleTitleLabel;
    private List<Image> dots = new ArrayList<>();
    private List<Image> arrows = new ArrayList<>();

    public SignInRewardsWindow() {
        this(0);
    }

    /**
     * Only an id present in the event sign-in list is kept; anything else falls back to 0. A 0
     * page for a user already signed in daily is replaced by SigninHelper.isEventSignedIn's
     * result.
     */
    public SignInRewardsWindow(int eventID) {
        super(WindowStyle.INFO_HEADER, Strings.SIGNIN_WINDOW_TITLE.toString());

        // setting eventID(if any) when it's created
        this.pageEventID = eventID;
        if (this.pageEventID != 0 && !(SigninHelper.getEventSigninList(RPG.app.getYourUser()).containsKey(this.pageEventID))) {
            this.pageEventID = 0; // if eventID doesn't have signin, reset
        }
        if (this.pageEventID == 0 && SigninHelper.isSignedIn(RPG.app.getYourUser())) {
            this.pageEventID = SigninHelper.isEventSignedIn(RPG.app.getYourUser());
        }

        // Runs before any reward data is read, so the grid below is built from the counts after
        // any reset.
        SigninHelper.tryResetUserSignInCount(RPG.app.getYourUser());

        if (SigninHelper.getCurrentServerEndTime() <= TimeUtil.serverTimeNow()) {
            // the current signin period has ended, refresh event signins too
            ClientActionHelper.refreshSpecialEvents();
        }

        // Must precede changePage: createArrowUI fills the arrows list and creates dotStack, which
        // changePage and layoutDots use. With no event sign-ins it builds nothing, dotStack stays
        // null, and no dots are drawn.
        createArrowUI();
        changePage(0);

        addManagedEventListener(SpecialEventsChangeEvent.class, new EventListener<SpecialEventsChangeEvent>() {
            @Override
            public void onEvent(SpecialEventsChangeEvent event) {
                // Refreshes only the claim status of the icon at child index 0 of rewardsTable.
                update(0); // force reloading
            }
        });
        addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent(UserChangeEvent event) {
                if(event.getProperty() == UserProperty.VIP_LEVEL) {
                    update(0); // force reloading
                }
            }
        });
    }


    /**
     * Draws one dot per page as two overlapping tables in dotStack: every "off" dot stays visible
     * underneath, and only the selected "on" dot is shown on top. For 0 or 1 pages the stack is
     * left empty. The method does nothing before createArrowUI has made dotStack.
     */
    private void layoutDots(int numDots, int selectedDot) {
        if (dotStack != null) {
            dotStack.clearChildren();
            dots.clear();
            if (numDots > 1) {
                Table dotTableOff = new Table();
                Table dotTableOn = new Table();
                for (int i = 0; i < numDots; ++i) {
                    dotTableOff.add(new Image(skin.getDrawable("base/textures/pagenation_off"), Scaling.fit)).size(DOT_SIZE);
                    Image dot = new Image(skin.getDrawable("base/textures/pagenation_on"), Scaling.fit);
                    dot.setVisible(false);
                    dots.add(dot);
                    dotTableOn.add(dot).size(DOT_SIZE);
                    dots.get(i).setVisible(i == selectedDot);
                }
                dotStack.add(dotTableOff);
                dotStack.add(dotTableOn);
            }
        }
    }

    private void createArrowUI(){
        // Builds left and right arrows that page backward and forward, plus the dot stack, in a
        // table sized to at least the full screen. It does this only when at least one event
        // sign-in exists.
        int count = SigninHelper.getEventSigninList(RPG.app.getYourUser()).size();
        if (count > 0) {
            Image leftArrowImage = new Image(skin.getDrawable("common/common/single_arrow_left"), Scaling.fit);
            Stack leftArrow = new PressableStack();
            leftArrow.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    changePage(-1);
                }
            });
            leftArrow.add(leftArrowImage);
            arrows.add(leftArrowImage);

            Image rightArrowImage = new Image(skin.getDrawable("common/common/single_arrow_right"), Scaling.fit);
            Stack rightArrow = new PressableStack();
            rightArrow.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    changePage(1);
                }
            });
            rightArrow.add(rightArrowImage);
            arrows.add(rightArrowImage);

            dotStack = new Stack();
            // Safe-area insets are read as x, y, z. When the value is null, every pad stays 0.
            Vector3 edgeInsets = RPG.app.getIOSSafeAreaInsets();
            float left = 0.0f, bot = 0.0f, top = 0.0f;
            if (edgeInsets != null) {
                left = edgeInsets.x;
                bot = edgeInsets.y;
                top = edgeInsets.z;
            }
            Table arrowTable = new Table();
            arrowTable.add(leftArrow).size(UIHelper.dp(50)).expand().left().padLeft(left);  // pad inward from edge
            arrowTable.add(rightArrow).size(UIHelper.dp(50)).expand().right().padRight(bot);
            Table rootTable = new Table();
            rootTable.add(arrowTable).expand().fill();
            rootTable.row();
            rootTable.add(dotStack).expandX().bottom().padBottom(top);
            add(rootTable).minHeight(com.badlogic.gdx.Gdx.graphics.getHeight()).minWidth(com.badlogic.gdx.Gdx.graphics.getWidth());
        }
    }

    /**
     * Pages are ordered as 0 followed by the event ids in the map's key order. A direction of 0
     * keeps pageEventID and only rebuilds. Forward example with pages [0, a, b]: from 0 the loop
     * breaks with index 1 (page a). From b, index reaches 3, wraps to 0 and breaks, giving page 0.
     * An id not in the list also ends at 0 going forward, and at the last page going backward.
     */
    private void changePage(int direction) {
        Map<Long, EventSigninBonus> signinListMap = SigninHelper.getEventSigninList(RPG.app.getYourUser());
        ArrayList<Long> eventIdList = new ArrayList<>(Arrays.asList(0L));  // always includes 0 here
        for (Long eventId : signinListMap.keySet()) {
            eventIdList.add(eventId);
        }
        int index = 0;
        if (direction != 0) {
            if (direction > 0) { // next page
                index = 0;
                for (long eventId : eventIdList) {
                    index++;
                    if (index >= eventIdList.size()) {
                        index = 0; // at the end go to the start
                    }
                    if (eventId == this.pageEventID) {
                        break;
                    }
                }
            } else if (direction < 0) { // prev page
                // Finds the current page's position and then steps back one. Example with [0, a,
                // b]: from a, position 1 becomes 0. From 0, position 0 becomes -1, which wraps to
                // index 2 (page b).
                index = 0;
                for (long eventId : eventIdList) {
                    if (eventId == this.pageEventID) {
                        break;
                    }
                    index++;
                }
                index--;
                if (index < 0) {
                    index = eventIdList.size() - 1; // at the begining go to the end
                }
            }
            pageEventID = eventIdList.get(index);
        }
        setSigninData();
        // For direction 0, index is still 0, so the first dot is the one marked.
        layoutDots(eventIdList.size(), index);
        for (Image img : arrows) {  // make arrows visible or not
            img.setVisible(signinListMap.size() > 0);
        }
    }

    /**
     * Rebuilds the window body from scratch for the current pageEventID. It clears
     * customScrollContent, then creates a new rewards table, scroll pane and detail card on every
     * call.
     */
    private void setSigninData() {
        if (customScrollContent != null) {
            customScrollContent.clearChildren();
        }

        String titleText = Strings.SIGNIN_WINDOW_TITLE.toString();

        // special events use a different title
        setTitle(pageEventID != 0 ? SigninHelper.getEventSigninList(RPG.app.getYourUser()).get(pageEventID).getTitleTxt() : titleText);
        setText(getMenuInfoText());

        // special events use a different border
        if (this.pageEventID != 0) {
            getBorderImage(skin, SigninHelper.getEventSigninList(RPG.app.getYourUser()).get(this.pageEventID).getWIndowBorderImageName());
        } else {
            getBorderImage(skin, "base/borders/border_main");
        }

        boolean scheduleVisible = false;
        // if this is event signin rewards, set the title
        if (this.pageEventID != 0) {
            // The schedule banner is created once and added to headerStack. Its negative bottom
            // padding lets it hang below the header, and later pages only change its text and
            // visibility.
            if (scheduleTitleLabel == null) {
                scheduleTitleLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 18, Colors.get("white"));
                scheduleTitleLabel.setAlignment(Align.center); // Align to center so it centers in window...
                scheduleStack = new Stack();
                scheduleStack.add(Styles.colorImage(skin, 0, 0, 0, 0.6f, true));
                scheduleStack.add(scheduleTitleLabel);
                Table scheduleWrap = new Table();
                scheduleWrap.add(scheduleStack).padBottom(UIHelper.dp(-50));
                headerStack.add(scheduleWrap);
            }
            String scheduleText = SigninHelper.getEventSigninList(RPG.app.getYourUser()).get(pageEventID).getScheduleTxt(RPG.app.getYourUser());
            scheduleTitleLabel.setText(scheduleText);
            scheduleVisible = this.pageEventID != 0 && scheduleText != "";
        }
        // A daily page hides any banner created on an earlier event page.
        if (scheduleStack != null) {
            scheduleStack.setVisible(scheduleVisible);
        }

        rewardsTable = new Table();
        rewardsTable.padTop(UIHelper.dp(30.0f));
        // Each cell is 10 percent of the width, with the same width for every column.
        rewardsTable.defaults().uniformX().space(UIHelper.dp(3.0f)).size(UIHelper.pw(10));
        boolean hasStone = setRewards(this.pageEventID);

        // without stone rewards in the daily signins, show a hint about hero shards
        Table wrappingTable = new Table();
        // The hint only appears on the daily page, since setRewards reports stones only for daily
        // rewards.
        if (!hasStone && this.pageEventID == 0) {
            Image stone = new Image(skin.getDrawable("common/common/icon_hero_shard"), Scaling.fit);
            Label wording = Styles.createWrappedLabel(Strings.MISSING_SIGN_IN_HERO_INFO, Style.Fonts.Klepto_Shadow, 14, Align.left);
            Table t = new Table();
            t.add(stone).size(UIHelper.dp(30.0f)).expandY().top();
            t.add(wording).expandX().fillX().padLeft(UIHelper.dp(5.0f));
            wrappingTable.add(t).expandX().fillX().padTop(UIHelper.dp(15.0f)).padBottom(UIHelper.dp(-20.0f));
            wrappingTable.row();
        }

        wrappingTable.add(rewardsTable).expand().fill();
        wrappingTable.row();
        wrappingTable.add().height(UIHelper.dp(24));
        scrollPane = new ScrollPane(wrappingTable);
        scrollPane.getStyle().background = skin.getDrawable("base/textures/tooltip");
        scrollPane.setScrollingDisabled(true, false);

        detailCard = new SignInRewardsDetailCard(skin, this, pageEventID);

        // The detail card opens on the reward that SigninHelper reports as active for this page.
        int index = SigninHelper.getActiveRewardIndex(RPG.app.getYourUser(), this.pageEventID);
        detailCard.setData(index, this.pageEventID);

        Stack scrollStack = new Stack();
        scrollStack.add(scrollPane);
        scrollStack.add(new Container<>(new Image(skin.getDrawable("base/textures/divider"))).fillY().right());
        // When safe-area insets exist, the reward list is capped at 270dp high.
        if (RPG.app.getIOSSafeAreaInsets() != null) {
            // hard code extra spacing on ios
            customScrollContent.add(scrollStack).uniformY().fill()
                .padLeft(UIHelper.dp(0.0f)).maxHeight(UIHelper.dp(270));
        } else {
            customScrollContent.add(scrollStack).uniformY().fill()
                .padLeft(UIHelper.dp(0.0f));
        }

        customScrollContent.add(detailCard).uniformY().fill().expandX().minWidth(UIHelper.dp(160)).padTop(UIHelper.dp(5));
        detailCard.toBack();  // move to the back of the draw order
    }

    /**
     * Fills rewardsTable and iconList for the given page and returns whether any daily reward drop
     * is in the STONE category. Event pages come from the event's item map, whose keys are sorted
     * ascending; for example, keys {3, 1, 2} give icons at indexes 0, 1, 2. Any id not in the
     * event map is treated as the daily page.
     */
    private boolean setRewards(Long eventID) {
        boolean hasStone = false;
        iconList = new ArrayList<DailySignInRewardIcon>();
        Map<Long, EventSigninBonus> signinListMap = SigninHelper.getEventSigninList(RPG.app.getYourUser());
        if (signinListMap.containsKey(eventID)) {
            Map<Integer, EventSigninBonus.SigninItem> signinItemMap = signinListMap.get(eventID).getSigninItemList();
            List<Integer> keys = new ArrayList<>(signinItemMap.keySet());
            Collections.sort(keys);
            for (int i : keys) {// showing event signins
                DailyEventSignInRewardIcon eventIcon = new DailyEventSignInRewardIcon(skin, signinItemMap.get(i).getItemList());
                setRewardIcon(eventIcon, i-1, this.pageEventID);   // note that signinItemMap.get i starts from 1 not 0
            }
        } else {// showing daily signins
            int index = 0;
            for (RewardDrop drop : SigninHelper.getRewards(RPG.app.getYourUser())) {
                DailySignInRewardIcon icon = new DailySignInRewardIcon(skin);
                setRewardIcon(icon, index++, this.pageEventID);

                // hard-coded check for stone rewards
                hasStone = ItemStats.getCategory(drop.itemType) == ItemCategory.STONE ? true : hasStone;
            }
        }
        return hasStone;
    }

    /**
     * Starts a new row after every fifth child, so 7 icons lay out as rows of 5 and 2.
     */
    private void setRewardIcon(DailySignInRewardIcon icon, int index, long eventID) {
        icon.setShowInfoWindow(true);
        icon.setIndex(index, eventID);
        rewardsTable.add(icon);
        if (rewardsTable.getChildren().size % 5 == 0) {
            rewardsTable.row();
        }
        iconList.add(icon);
    }

    @Override
    protected boolean winterEnabled() {
        return false;
    }

    /**
     * The index is used both as a child position in rewardsTable and as the reward index for the
     * claim lookup. These two only agree because icons are added to rewardsTable in reward order
     * with nothing else in it.
     */
    public void update(int index) {
        // update an individual item as it's been changed, or the event signins are refreshed
        DailySignInRewardIcon icon = (DailySignInRewardIcon)rewardsTable.getChildren().get(index);
        icon.setClaimStatus(SigninHelper.getClaimableStatus(RPG.app.getYourUser(), index, this.pageEventID), index, true, this.pageEventID);
    }

    @Override
    protected String getMenuInfoText() {
        // special events have different text
        String descText = Strings.SIGNIN_INFO_DETAILS.toString();
        return this.pageEventID != 0 ? SigninHelper.getEventSigninList(RPG.app.getYourUser()).get(this.pageEventID).getInfoTxt() : descText;
    };
}
