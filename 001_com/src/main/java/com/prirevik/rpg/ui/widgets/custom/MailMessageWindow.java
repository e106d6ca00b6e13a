/*
 * Shows one mail message in a modal scroll-styled window: subject, sent and expiry dates, the body
 * text with its links turned into buttons, an optional strip of attached rewards, and a claim or
 * close button beside an optional custom navigation button. The constructor builds the whole
 * widget tree once. setMailMessage must then run to fill it, because the button handlers read the
 * message field it sets. Claiming checks the last gold attachment against the upper limit, then
 * plays the reward animation and sends the take-attachments action. Any touch that no child
 * handled closes the window.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.logic.UpperLimit;
import com.prirevik.rpg.game.objects.IMailMessage;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.MailExtraDataType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.QuestCompleteRewardView;
import com.prirevik.rpg.ui.widgets.UpperLimitWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MailMessageWindow extends BaseModalWindow {
   private Table attachmentsTable;
   private DFTextButton claimButton;
   private DFTextButton customButton;
   private Cell<?> customButtonCell;
   private Label dateLabel;
   private Label deleteLabel;
   /**
    * Set only when the window was built with attachments, so it stays null otherwise; only the
    * claim paths read it, and they first check hasAttachments.
    */
   private Collection<RewardDrop> drops;
   private Label fromSenderLabel;
   protected InfoWidget infoWindow;
   private IMailMessage message;
   private Label messageLabel;
   private Label.LabelStyle messageLabelStyle = Styles.makeStyle(Style.Fonts.Swanse, 16);
   private Table messageTable;
   private Label rewardsLabel;
   private Label.LabelStyle attachmentsLabelStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 16, "soft_blue");
   protected Stack rewardsStack;
   private Label titleLabel;
   private Label.LabelStyle subjectLabelStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 22);
   /**
    * Non-greedy groups, so several links on one line match separately. Group 1 is the href value
    * and group 2 the link text. The tag must use exactly this spacing and double quotes, or it is
    * left in the text and gets no button.
    */
   private Pattern urlPattern = Pattern.compile("<a href=\"(.*?)\">(.*?)</a>");
   protected User yourUser = RPG.app.getYourUser();
   /**
    * Fixed at construction. When false, createRewardTable never runs, so rewardsStack and
    * attachmentsTable stay null and setMailMessage must not touch them.
    */
   private boolean hasAttachments;

   private static RPGSkin getScreenSkin() {
      return RPG.app.getScreenManager().getScreen().getSkin();
   }

   public MailMessageWindow(RPGSkin skin, boolean hasAttachments) {
      super(MailMessageWindow.getScreenSkin());
      this.setTouchable(Touchable.enabled);
      this.hasAttachments = hasAttachments;
      this.createUI();
      // touchDown returns true only when no child handled the event, which makes this listener
      // receive the matching touchUp. The touchUp then closes the window, so a tap on empty window
      // area dismisses it, while a handled press does not.
      this.addListener(new InputListener() {
         @Override
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return !event.isHandled();
         }

         @Override
         public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if(!event.isHandled()) {
               MailMessageWindow.this.hide();
            }

         }
      });
      this.setTouchable(Touchable.enabled);
   }

   /**
    * The three background getters are protected so a subclass can swap the scroll drawables
    * without rebuilding the layout.
    */
   protected Image getWindowBackground() {
      return new Image(this.skin.getDrawable("base/Scroll/scroll"));
   }

   protected Image getRewardBackground() {
      return new Image(this.skin.getDrawable("base/Scroll/scroll_header"));
   }

   protected Image getTitleBackground() {
      return new Image(this.skin.getDrawable("base/Scroll/scroll_header"));
   }

   private void createUI() {
      Stack mainStack = new Stack();
      this.messageLabel = Styles.createLabel("", Style.Fonts.Swanse, 16, "white");
      this.messageLabel.setWrap(true);
      this.fromSenderLabel = new Label(Strings.FROM, this.messageLabelStyle, RPG.app.getUICommon());
      mainStack.add(this.getWindowBackground());
      mainStack.add(this.createContentTable());
      this.add(mainStack).expand().fill();
   }

   private Table createContentTable() {
      Table table = new Table();
      table.top().padTop(UIHelper.dp(5.0F));
      // The message area takes all free space, spanning both columns. The reward strip and the
      // button row below keep their preferred heights.
      table.add(this.createMessageScrollView()).expand().fill().colspan(2).padLeft(UIHelper.pw(7.0F)).padRight(UIHelper.pw(7.0F));
      table.row();
      float pad = 0.0F;
      if(this.hasAttachments) {
         table.add(this.createRewardTable()).top().padTop(UIHelper.dp(5.0F)).colspan(2);
         table.row();
      }

      Table buttons = new Table();
      // The cell is kept so setMailMessage can later empty it or put the custom button back
      // without rebuilding the row.
      this.customButtonCell = buttons.add(this.createCustomButton()).width(UIHelper.pw(35.0F));
      // Only pad for the iOS safe area when all three insets are set
      Vector3 insets = RPG.app.getIOSSafeAreaInsets();
      if(insets != null && insets.x != 0.0F && insets.y != 0.0F && insets.z != 0.0F) {
         // Only the z component is used, as bottom padding under the claim button. If any of the
         // three components is zero, pad stays 0.
         pad = insets.z;
      }

      buttons.add(this.createClaimButton()).width(UIHelper.pw(35.0F)).padBottom(pad);
      table.add(buttons).colspan(2).padBottom(UIHelper.dp(5.0F)).bottom().padTop(UIHelper.dp(5.0F));
      return table;
   }

   private Table createRewardTable() {
      this.rewardsStack = new Stack();
      Table rewardsWrap = new Table();
      rewardsWrap.add(this.rewardsStack).expandX().fillX().top().padTop(UIHelper.dp(6.0F));
      // A minimum height of 45 dp keeps the reward strip from collapsing while it has no items or
      // only short ones.
      this.attachmentsTable = new Table() {
         @Override
         public float getMinHeight() {
            return Math.max(super.getMinHeight(), UIHelper.dp(45.0F));
         }
      };
      // The background's preferred width follows the attachments table, so the strip widens as
      // more reward views are added.
      Table rewardTable = new Table() {
         @Override
         public float getPrefWidth() {
            return MailMessageWindow.this.attachmentsTable.getPrefWidth();
         }
      };
      // Negative padding lets the header drawable spill 5 dp past the top and bottom, 25 dp past
      // the left and 35 dp past the right of the items.
      rewardTable.add(this.getRewardBackground()).expand().fill().pad(UIHelper.dp(-5.0F), UIHelper.dp(-25.0F), UIHelper.dp(-5.0F), UIHelper.dp(-35.0F));
      this.rewardsStack.add(rewardTable);
      this.rewardsStack.add(this.attachmentsTable);
      this.attachmentsTable.defaults().space(UIHelper.dp(5.0F));
      return rewardsWrap;
   }

   private DFTextButton createClaimButton() {
      this.claimButton = Styles.createTextButton(this.skin, Strings.CLOSE, 14, ButtonColor.BLUE);
      this.claimButton.addListener(new ButtonClickListener() {
         @Override
         public void onClicked(InputEvent event) {
            // Last gold attachment, if any, is checked against the upper limit
            RewardDrop goldDrop = null;
            // message must already be set by setMailMessage, or this dereference fails. The loop
            // runs even for mail without attachments, whose claim button reads Close.
            Iterator attachmentIterator = MailMessageWindow.this.message.getAttachments().iterator();

            while(attachmentIterator.hasNext()) {
               RewardDrop drop = (RewardDrop)attachmentIterator.next();
               if(drop.resourceType == ResourceType.GOLD) {
                  goldDrop = drop;
               }
            }

            // With no gold drop, or when checkLimit reports NOT_OVER_LIMIT, rewards are claimed at
            // once through showClaimRewards. Otherwise the claim waits for the limit window's OK
            // callback. Cancelling claims nothing.
            if(goldDrop == null || UpperLimitWindow.checkLimit(goldDrop.resourceType, goldDrop.quantity, new UpperLimitWindow.UpperLimitListener() {
               @Override
               public void onOkUpperLimit() {
                  if(MailMessageWindow.this.hasAttachments) {
                     RPG.app.getSoundManager().playSound(Sounds.reward_claim_button.getAsset());
                     Vector2 fromPosition = MailMessageWindow.this.localToStageCoordinates(new Vector2(MailMessageWindow.this.getWidth() / 2.0F, MailMessageWindow.this.getHeight() / 2.0F));
                     UIHelper.showRewards(MailMessageWindow.this.skin, MailMessageWindow.this.drops, fromPosition);
                     MailMessageWindow.this.takeAttachments();
                  }

               }

               @Override
               public void onCloseUpperLimit() {
               }
            }) == UpperLimit.UpperLimitType.NOT_OVER_LIMIT) {
               MailMessageWindow.this.showClaimRewards();
            }

            // Runs on every path, so the mail window closes even while the upper-limit window is
            // still waiting for an answer.
            MailMessageWindow.this.hide();
         }
      });
      return this.claimButton;
   }

   private void showClaimRewards() {
      if(this.hasAttachments) {
         RPG.app.getSoundManager().playSound(Sounds.reward_claim_button.getAsset());
         // The window's centre is converted to stage coordinates as the start point of the reward
         // animation. For a 400 by 300 window, local (200, 150) is converted.
         Vector2 fromPosition = this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0F, this.getHeight() / 2.0F));
         UIHelper.showRewards(this.skin, this.drops, fromPosition);
         this.takeAttachments();
         // Persistent messages stay in the inbox after their attachments are taken. Any other
         // message is removed from the user's mail here.
         if(!this.message.isPersistent()) {
            RPG.app.getYourUser().deleteMailMessage(this.message);
         }
      }

   }

   private DFTextButton createCustomButton() {
      // Created for every message but shown only when setMailMessage finds a CUSTOM_BUTTON_DEST
      // entry. Its label is then replaced by CUSTOM_BUTTON_TEXT.
      this.customButton = Styles.createTextButton(this.skin, Strings.CLOSE, 14, ButtonColor.GREEN);
      this.customButton.addListener(new ButtonClickListener() {
         @Override
         public void onClicked(InputEvent event) {
            UINavHelper.navigateTo(MailMessageWindow.this.message.getExtraData(MailExtraDataType.CUSTOM_BUTTON_DEST), "mail message");
            MailMessageWindow.this.hide();
         }
      });
      return this.customButton;
   }

   /**
    * The inlay stacks the subject, the date row, the scrollable body and the rewards caption top
    * to bottom. The outer table reports UIHelper.pw(70) as its preferred width whatever its
    * content needs.
    */
   private Table createMessageScrollView() {
      Stack rootStack = new Stack();
      Table mainTable = new Table();
      mainTable.setBackground(this.skin.getDrawable("base/Scroll/scroll_inlay"));
      mainTable.add(this.createSubjectStack()).top().padTop(UIHelper.dp(5.0F)).expandX().fillX();
      mainTable.row();
      mainTable.add(this.createDateStack()).top().padBottom(UIHelper.dp(5.0F)).padTop(UIHelper.dp(5.0F)).expandX().fillX();
      mainTable.row();
      mainTable.add(this.createMessageScrollPane()).pad(0.0F, UIHelper.dp(30.0F), 0.0F, UIHelper.dp(30.0F)).top().expand().fill();
      mainTable.row();
      this.rewardsLabel = new Label(Strings.REWARDS, this.attachmentsLabelStyle, RPG.app.getUICommon());
      // The negative bottom padding pulls the caption down toward the reward strip laid out after
      // this table.
      mainTable.add(this.rewardsLabel).bottom().padBottom(UIHelper.dp(-10.0F));
      mainTable.row();
      Table innerTable = new Table();
      innerTable.add(mainTable).expand().fill();
      rootStack.add(innerTable);
      Table table = new Table() {
         @Override
         public float getPrefWidth() {
            return UIHelper.pw(70.0F);
         }
      };
      table.top().padTop(UIHelper.ph(10.0F));
      table.add(rootStack).expand().fill();
      return table;
   }

   private Stack createSubjectStack() {
      Stack stack = new Stack();
      Table backgroundTable = new Table();
      backgroundTable.add(this.getTitleBackground()).expandX().fill().width(UIHelper.pw(60.0F));
      stack.add(backgroundTable);
      this.titleLabel = new Label(" ", this.subjectLabelStyle, RPG.app.getUICommon());
      Table labelTable = new Table();
      labelTable.add(this.titleLabel).center();
      stack.add(labelTable);
      return stack;
   }

   private Stack createDateStack() {
      Stack stack = new Stack();
      Table labelTable = new Table();
      this.dateLabel = Styles.createLabel("", Style.Fonts.Swanse, 12, "white");
      this.deleteLabel = Styles.createLabel("", Style.Fonts.Swanse, 12, "soft_green");
      // The sent date sits at the left and the deletion notice at the right, each inset 50 dp,
      // with expand splitting the row between them.
      labelTable.add(this.dateLabel).expand().left().padLeft(UIHelper.dp(50.0F));
      labelTable.add(this.deleteLabel).expand().right().padRight(UIHelper.dp(50.0F));
      stack.add(labelTable);
      return stack;
   }

   private ScrollPane createMessageScrollPane() {
      this.messageTable = new Table();
      this.messageTable.top();
      // The greeting uses the name of the user fetched when the window's fields were initialised,
      // not when the message is set.
      this.messageTable.add(new Label(this.yourUser.getName() + ",", this.messageLabelStyle, RPG.app.getUICommon())).left().expandX().padTop(UIHelper.dp(5.0F));
      this.messageTable.row();
      this.messageTable.add(this.messageLabel).expand().fill();
      this.messageTable.row();
      this.messageTable.add(this.fromSenderLabel).right().expandX();
      ScrollPane result = new ScrollPane(this.messageTable);
      // Horizontal scrolling is off, so the wrapped message label is laid out to the pane's width
      // and only scrolls vertically.
      result.setScrollingDisabled(true, false);
      return result;
   }

   private DFTextButton createURLButton(String urlName, final String urlDestination) {
      DFTextButton customButton = Styles.createTextButton(this.skin, urlName, 14, ButtonColor.GREEN);
      customButton.addListener(new ButtonClickListener() {
         @Override
         public void onClicked(InputEvent event) {
            String dest = urlDestination;
            if(!dest.startsWith("http://") && !dest.startsWith("https://")) {
               dest = "http://" + urlDestination;
            }

            UINavHelper.navigateTo(dest, "mail message");
            MailMessageWindow.this.hide();
         }
      });
      return customButton;
   }

   public void setMailMessage(final IMailMessage message) {
      // The converted text is written back into the message object, so the stored message keeps
      // newlines instead of <br> tags from here on.
      String replaced = message.getMessage().replace("<br>", "\n");
      message.setMessage(replaced);
      Matcher replaceMatcher = this.urlPattern.matcher(replaced);

      // Each link in the message becomes a button below the text
      while(replaceMatcher.find()) {
         // The body, greeting and sender rows already exist, so each link button gets its own row
         // below the sender line, in the order the links appear.
         this.messageTable.row();
         String messageName = replaceMatcher.group(2);
         String messageDestination = replaceMatcher.group(1);
         DFTextButton customButton = this.createURLButton(messageName, messageDestination);
         this.messageTable.add(customButton);
      }

      this.message = message;
      if(this.hasAttachments) {
         this.drops = message.getAttachments();
      }

      // For this subject, a click anywhere in the window deletes the message and closes it, on top
      // of the close-on-touch listener from the constructor.
      if(message.getSubject().equals(Strings.MAIL_SUBJECT_FIGHT_PIT_DEFEAT.toString())) {
         this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
               RPG.app.getYourUser().deleteMailMessage(message);
               MailMessageWindow.this.hide();
            }
         });
      }

      this.titleLabel.setText(message.getSubject());
      // replaceAll resets the matcher and removes every link tag, text included, so the link text
      // appears only on its button.
      this.messageLabel.setText(replaceMatcher.replaceAll(""));
      this.fromSenderLabel.setText(Strings.MAIL_FROM.format(message.getSender()));
      this.setDate(message);
      // With attachments, the reward views are rebuilt and the button becomes a claim button.
      // Without them, the rewards caption is blanked, since no reward strip exists to label.
      if(this.hasAttachments) {
         this.addAttachments();
         this.claimButton.setText(Strings.CLAIM_REWARDS);
         this.rewardsStack.setVisible(true);
      } else {
         this.claimButton.setText(Strings.CLOSE);
         this.rewardsLabel.setText("");
      }

      if(message.getExtraData(MailExtraDataType.CUSTOM_BUTTON_DEST) != null) {
         this.customButton.setText(message.getExtraData(MailExtraDataType.CUSTOM_BUTTON_TEXT));
         this.customButton.setVisible(true);
         // Putting the button back into its kept cell undoes the setActor(null) call made for a
         // message without a custom destination.
         this.customButtonCell.setActor(this.customButton);
      } else {
         this.customButton.setVisible(false);
         this.customButtonCell.setActor(null);
      }

      if(!message.isOpened()) {
         // Sent only while the message is still unopened, so reopening it does not repeat the
         // action.
         ClientActionHelper.markMailOpened(message);
      }

   }

   private void addAttachments() {
      // Clearing first keeps a repeated call from adding the same reward views twice.
      this.attachmentsTable.clearChildren();
      int attachedItemCount = 1;

      // Wrap to a new row every 6 items when there are more than 6
      for(Iterator attachmentIterator = this.message.getAttachments().iterator(); attachmentIterator.hasNext(); ++attachedItemCount) {
         RewardDrop drop = (RewardDrop)attachmentIterator.next();
         QuestCompleteRewardView rewardView = new QuestCompleteRewardView(this.skin, drop);
         rewardView.setTouchable(Touchable.enabled);
         rewardView.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
            }
         });
         this.attachmentsTable.add(rewardView);
         if(this.message.getAttachments().size() > 6 && attachedItemCount % 6 == 0) {
            this.attachmentsTable.row();
         }
      }

   }

   private void takeAttachments() {
      ClientActionHelper.takeMailAttachments(this.message);
   }

   @Override
   public float getMinWidth() {
      // Keeps the window at least 350 dp wide even when its content would allow less.
      return Math.max(super.getMinWidth(), UIHelper.dp(350.0F));
   }

   private void setDate(IMailMessage message) {
      // The sent date is read as epoch milliseconds and shown with English month names and a
      // 24-hour clock, for example "Mar 5, 14:07".
      SimpleDateFormat sdf = new SimpleDateFormat("MMM d, HH:mm", Locale.ENGLISH);
      this.dateLabel.setText(sdf.format(new Date(message.getSentDate())));
      // The expiration value goes through DisplayStringUtil.convertYear before filling the
      // MAIL_DATE_FORMAT template for the right-hand label.
      String deletionDate = DisplayStringUtil.convertYear(message.getExpiration(), 2, null);
      this.deleteLabel.setText(Strings.MAIL_DATE_FORMAT.format(deletionDate));
   }
}
