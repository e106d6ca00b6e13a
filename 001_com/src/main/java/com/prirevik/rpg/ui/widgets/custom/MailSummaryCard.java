/*
 * Builds one mail row for the mailbox list: a stacked card with a tappable background button at
 * the bottom, a dimming overlay in the middle and the visible content (icon, subject with an
 * attachment grid, date, action buttons and expiry) on top. Tapping the card, or the "View!"
 * button on priority mail, opens a MailMessageWindow and then calls markAsRead, which recolours
 * the subject and raises the overlay's alpha; messages already opened get that look at the end of
 * the constructor. Priority messages get a bordered frame, a larger subject and no attachment
 * grid. Defeat mails get a Dismiss button, and collectable mails with attachments get a Claim
 * button.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.logic.MailHelper;
import com.prirevik.rpg.game.objects.IMailMessage;
import com.prirevik.rpg.network.messages.MailExtraDataType;
import com.prirevik.rpg.network.messages.MailType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.QuestRewardView;
import com.prirevik.rpg.ui.widgets.RPGTableButton;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MailSummaryCard extends Stack {
    
    /**
     * Assigned in the constructor before markAsRead can run, because markAsRead recolours it.
     */
    private Label subjectLabel;
    private Table rewardTable;
    /**
     * Starts fully transparent; markAsRead makes it visible by setting its alpha.
     */
    private Image readBackground;

    /**
     * Subject tint used by markAsRead, built from a packed RGBA int through libGDX's Color(int)
     * constructor.
     */
    private static final com.badlogic.gdx.graphics.Color readTextColor = new com.badlogic.gdx.graphics.Color(1583243007);

    public MailSummaryCard(final RPGSkin skin, final IMailMessage message) {

        Image icon = new Image();

        // This one flag picks the frame drawable, the subject font size, whether the attachment
        // grid is shown and which buttons appear on the right.
        final boolean priority = MailHelper.isPriority(message.getType());
        RPGTableButton button;
        if (priority) {
            button = new RPGTableButton(skin.getDrawable("base/borders/border_priority_mail")) {
                @Override
                public float getPrefHeight() {
                    // Both branches report the same preferred height, dp(55) * 0.95. The icon size
                    // further down is derived from it.
                    return UIHelper.dp(55) * 0.95f;
                }
            };

            // The button is given the border drawable's minimum width as its width.
            button.setWidth(skin.getDrawable("base/borders/border_priority_mail").getMinWidth());
        }
        else {
            button = new RPGTableButton(skin.getDrawable("base/textures/list_panel_smalll")) {
                @Override
                public float getPrefHeight() {
                    return UIHelper.dp(55) * 0.95f;
                }
            };
        }

        Table buttonTable = new Table();
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor target) {
                // The flag passed here is true when the message has at least one attachment,
                // worked out by checking whether its iterator has a first element.
                MailMessageWindow window = new MailMessageWindow(skin, message.getAttachments().iterator().hasNext());
                window.setMailMessage(message);
                window.show();
                // This runs after the window is shown, so the card dims whatever the window does
                // with the message.
                MailSummaryCard.this.markAsRead();
            }
        });

        Stack tapLayers = new Stack();
        if (priority) {
            // Priority mail draws the plain panel inside the border, inset by 7 on the sides and 3
            // on the top and bottom, so the border frames it.
            Table tableBg = new Table();
            tableBg.add(new Image(skin.getDrawable("base/textures/list_panel_smalll"))).expand().fill().padLeft(UIHelper.dp(7)).padRight(UIHelper.dp(7)).padTop(UIHelper.dp(3)).padBottom(UIHelper.dp(3));
            tapLayers.add(tableBg);
        }
        buttonTable.add(button).expand().fill().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5));
        tapLayers.add(buttonTable);

        // Overlay that dims the card once the message has been read
        readBackground = Styles.colorImage(skin, 0, 0, 0, 0, false);
        
        // A final alias lets the anonymous Table below read the chosen button.
        final RPGTableButton cardButton = button;
        Table tableTable = new Table() {
            @Override
            public float getMinWidth() {
                // The content table is never narrower than the background button's preferred
                // width.
                return Math.max(super.getMinWidth(), cardButton.getPrefWidth());
            }
        };

        Table infoTable = new Table();
        if (priority) {
            subjectLabel = Styles.createWrappedLabel("", Style.Fonts.Klepto_Shadow, 20, Align.left);
        }
        else {
            subjectLabel = Styles.createWrappedLabel("", Style.Fonts.Klepto_Shadow, 16, Align.left);
        }
        Label date = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 12, "soft_orange");
        Label expiration = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 12, "soft_green");


        rewardTable = new Table();
        boolean hasRewards = false;
        Table rewardRow = new Table();
        // Attachments are packed three to a row: each time a row's child count reaches a multiple
        // of 3, that row is committed and a new one starts. For example, 4 attachments give a row
        // of 3 and then a row of 1, which is committed after the loop.
        for (RewardDrop entry : message.getAttachments()) {
            rewardRow.add(new QuestRewardView(skin, entry));
            if (rewardRow.getChildren().size % 3 == 0) {
                rewardTable.add(rewardRow).expandX().left();
                rewardTable.row();
                rewardRow = new Table();
            }
            hasRewards = true;
        }
        rewardTable.add(rewardRow).expandX().left();
        rewardTable.row();

        Table rewardInfoTable = new Table();
        rewardInfoTable.add(subjectLabel).expand().fillX().left();
        // On priority cards the grid is built but never added, so only the subject shows on the
        // left.
        if (!priority) {
            rewardInfoTable.row();
            rewardInfoTable.add(rewardTable).expandX().left().padTop(UIHelper.dp(3)).padBottom(UIHelper.dp(10));
        }

        infoTable.add(rewardInfoTable).expand().fillX().top().padLeft(UIHelper.dp(2)).align(Align.center);

        Table rightTable = new Table();
        rightTable.add(date).expand().center();
        rightTable.row();

        // Types collectable without opening get a Claim button. NEW_USER_REWARDS mail also
        // qualifies when its INDEX extra value parses to an integer above 0; a value that is not
        // numeric makes Integer.parseInt throw.
        boolean canCheckMemoryMail = MailHelper.canCollectWithoutReading(message.getType());
        if (message.getType() == MailType.NEW_USER_REWARDS) {
            String index = message.getExtraData(MailExtraDataType.INDEX);
            if (index != null && Integer.parseInt(index) > 0) {
                canCheckMemoryMail = true;
            }
        }

        // Only these two defeat types get a Dismiss button, which deletes the message without
        // opening it.
        if (message.getType() == MailType.FIGHT_PIT_DEFEAT
                || message.getType() == MailType.COLISEUM_DEFEAT) {
            Button deleteButton = Styles.createTextButton(skin, Strings.DISMISS, 14, ButtonColor.BLUE);
            deleteButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor target) {
                    ClientActionHelper.deleteMailMessage(message);
                }
            });
            rightTable.add(deleteButton).minWidth(UIHelper.pw(15)).expandY();
        }

        // Claim needs at least one attachment, a collectable type and a card that is not priority.
        if (hasRewards && canCheckMemoryMail && !priority){
            Button deleteButton = Styles.createTextButton(skin, Strings.CLAIM, 14, ButtonColor.GREEN);
            deleteButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor target) {
                    // getWidth and getHeight here are the card's own, so the reward popup appears
                    // at the card's centre in stage coordinates. The popup is shown before the
                    // server action is sent.
                    Vector2 pos = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() / 2));
                    UIHelper.showRewards(skin, message.getAttachments(), pos);
                    ClientActionHelper.takeMailAttachments(message);
                }
            });
            rightTable.add(deleteButton).minWidth(UIHelper.pw(15)).expandY().padRight(UIHelper.dp(8));
        }

        if (priority) {
            // For priority mail this button does the same as tapping the card: it opens the
            // message window and dims the card.
            Button viewButton = Styles.createTextButton(skin, Strings.VIEW + "!", 14, ButtonColor.BLUE);
            viewButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor target) {
                    MailMessageWindow window = new MailMessageWindow(skin, message.getAttachments().iterator().hasNext());
                    window.setMailMessage(message);
                    window.show();
                    MailSummaryCard.this.markAsRead();
                }
            });
            rightTable.add(viewButton).minWidth(UIHelper.pw(15)).expandY().padRight(UIHelper.dp(8));
        }

        rightTable.row();
        // The expiry line goes on a new row under the date and any buttons.
        rightTable.add(expiration).expand().left().padRight(UIHelper.dp(10));

        // The icon is a square 1.4 times the button height, dp(55) * 0.95 * 1.4, so it is taller
        // than the tap area.
        tableTable.add(icon).size(button.getPrefHeight() *1.4f).left().padLeft(UIHelper.dp(8));
        if (priority) {
            tableTable.padTop(UIHelper.dp(3)).padBottom(UIHelper.dp(3)).padLeft(UIHelper.dp(3));
        }
        tableTable.add(infoTable).expandX().fillX().left().padRight(UIHelper.dp(8));
        tableTable.add(rightTable).padRight(UIHelper.dp(10));

        // Stack draws children in the order they are added: the tap layers first, then the
        // overlay, then the content. The overlay therefore dims the background but leaves the text
        // and buttons on top of it undimmed.
        Stack layout = new Stack();
        layout.setFillParent(true);
        layout.add(tapLayers);
        layout.add(readBackground);
        layout.add(tableTable);

        add(layout);

        String customSetKey = message.getExtraData(MailExtraDataType.CUSTOM_ICON);
        // A custom icon key is used only when it is non-empty and the skin has a TextureRegion
        // under that key; otherwise the icon comes from the mail type.
        if (customSetKey != null && !customSetKey.isEmpty() && skin.has(customSetKey, TextureRegion.class)) {
            icon.setDrawable(skin.getDrawable(customSetKey));
        }
        else {
            icon.setDrawable(skin.getDrawable(UIHelper.getMailMessageIcon(message.getType())));
        }
        
        subjectLabel.setText(message.getSubject());
        // The sent time goes through new Date(long), which takes epoch milliseconds, and is
        // formatted in English with the default time zone, for example "Mar 4, 09:15".
        date.setText(new SimpleDateFormat("MMM d, HH:mm", Locale.ENGLISH).format(new Date(message.getSentDate())));

        String desiredExpiration = DisplayStringUtil.convertYear(message.getExpiration(), 2, null);
        expiration.setText(Strings.MAIL_DATE_FORMAT.format(desiredExpiration));

        // The read look is applied last, once subjectLabel and readBackground exist.
        if (message.isOpened()) {
            markAsRead();
        }
    }

    /**
     * This only changes colours and is safe to call more than once. It does not report the message
     * as opened anywhere.
     */
    private void markAsRead() {
        subjectLabel.setColor(readTextColor);
        readBackground.getColor().a = 0.7f;
    }
    
    @Override
    public float getMinWidth() {
        // The card's minimum width is at least UIHelper.pw(75).
        return Math.max(super.getMinWidth(), UIHelper.pw(75));
    }
}
