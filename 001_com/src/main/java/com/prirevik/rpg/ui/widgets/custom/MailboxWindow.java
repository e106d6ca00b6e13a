/*
 * Shows the user's mailbox as a scrolling list of MailSummaryCard rows, rebuilt by update. update
 * runs once in the constructor from the user's current mail and again on every UserChangeEvent for
 * the MAILBOX property. Each rebuild drops expired messages, sorts the rest with
 * Comparators.MAIL_MESSAGES, puts priority cards in a padded table above the normal ones, and
 * shows a "no messages" placeholder when nothing is left. The constructor registers its listeners
 * with addManagedEventListener and then asks the server for new mail, so a reply can trigger
 * another rebuild.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Sort;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.event.BirthdayRewardEvent;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.logic.MailHelper;
import com.prirevik.rpg.game.objects.IMailMessage;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserProperty;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BazaarEventRewardWindow;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

public class MailboxWindow extends BorderedWindow {

    /**
     * Recomputed on every update; true when at least one shown message has a priority type.
     */
    private boolean hasPriorityMail;

    public MailboxWindow() {
        super(Strings.MENU_MAILBOX.toString());

        // Builds from the mail already held locally before the new-mail request below is sent.
        update();

        this.addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent(UserChangeEvent event) {
                if (event.getProperty() == UserProperty.MAILBOX) {
                    MailboxWindow.this.update();
                }
            }
        });

        this.addManagedEventListener(BirthdayRewardEvent.class, new EventListener<BirthdayRewardEvent>() {
            @Override
            public void onEvent(BirthdayRewardEvent event) {
                // Birthday reward events open a BazaarEventRewardWindow with the event's points;
                // this is separate from the mail list.
                new BazaarEventRewardWindow(event.getPoints()).show();
            }
        });

        ClientActionHelper.requestNewMail();
    }

    public void update() {
        // Reset first so that a mailbox with no priority mail left drops the priority section.
        hasPriorityMail = false;
        User yourUser = RPG.app.getYourUser();
        long now = TimeUtil.serverTimeNow();

        // Both containers are cleared so that repeated updates replace the cards and placeholder
        // instead of adding to them.
        scrollContent.clearChildren();
        content.clearChildren();

        Array<IMailMessage> mailMessages = new Array<>();
        for (IMailMessage msg : yourUser.getMailMessages()) {
            // A message is skipped only when its expiration is strictly earlier than server time,
            // so one expiring exactly now still shows.
            if (msg.getExpiration() < now) {
                continue;
            }
            mailMessages.add(msg);
        }
        Sort.instance().sort(mailMessages, Comparators.MAIL_MESSAGES);

        boolean hasMessage = false;
        Table priorityMailTable = new Table();
        Table normalMailTable = new Table();
        for (int i = 0; i < mailMessages.size; i++) {
            IMailMessage msg = mailMessages.get(i);

            MailSummaryCard card = new MailSummaryCard(skin, msg);

            // row() before each add puts every card on its own line, in sorted order within its
            // section.
            if (MailHelper.isPriority(msg.getType())) {
                hasPriorityMail = true;
                priorityMailTable.row();
                priorityMailTable.add(card).expandX().fillX();
            }
            else {
                normalMailTable.row();
                normalMailTable.add(card).expandX().fillX();
            }

            hasMessage = true;
        }

        // The priority section and its bottom padding exist only when it has cards.
        if (hasPriorityMail) {

            scrollContent.add(priorityMailTable).padBottom(UIHelper.dp(20)).expandX().fillX();
            scrollContent.row();

        }

        // The normal table is always added, even when it is empty.
        scrollContent.add(normalMailTable);

        // The placeholder goes into content, not scrollContent, and shows only when no unexpired
        // message exists.
        if (!hasMessage) {
            Image image = new Image(skin.getDrawable("base/guild/input_checkmark"), Scaling.fit);
            Label label = Styles.createLabel(Strings.NO_MESSAGES, Style.Fonts.Swanse_Shadow, 16, "soft_green");
            content.add(image).size(UIHelper.dp(25));
            content.add(label);
        }
    }
}
