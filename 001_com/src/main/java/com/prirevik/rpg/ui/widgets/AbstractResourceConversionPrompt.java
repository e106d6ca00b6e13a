package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.ResourceConversionHistoryRow;
import com.prirevik.rpg.util.UIHelper;

/**
 * A prompt that trades one resource for another: the amounts in the user's hands, the price and
 * what it buys (struck through with the sale or bonus amounts while an event runs), a buy button
 * and the list of trades made. Subclasses say what a trade costs, gives and does.
 */
public abstract class AbstractResourceConversionPrompt extends BorderedWindow {

    protected final ResourceType inputType;
    protected final ResourceType outputType;
    protected YourResourceView diamondsResourceView;
    protected YourResourceView staminaResourceView;
    protected YourItemView outputItemView;
    protected Table table;
    protected DFTextButton buy1Button;
    protected Label errorLabel;
    protected Label eventEndsLabel;
    protected Label inputAmountLabel;
    protected Label inputSaleAmountLabel;
    protected Label outputAmountLabel;
    protected Label outputSaleAmountLabel;
    protected Image inputStrike;
    protected Image outputStrike;
    protected Image buyOneSaleImage;
    protected Image multiSaleImage;
    private Label buysLeftLabel;
    private Table historyTable;
    private long lastEventUpdate;

    public AbstractResourceConversionPrompt(String title, String explanationText, ResourceType inputType, ResourceType outputType) {
        this(title, explanationText, inputType, outputType, null);
    }

    protected AbstractResourceConversionPrompt(String title, String explanationText, ResourceType inputType, ResourceType outputType,
            ItemType outputItem) {
        super(WindowStyle.DEFAULT, title);
        this.inputType = inputType;
        this.outputType = outputType;

        diamondsResourceView = new YourResourceView(skin, inputType, false);
        if (outputItem != null) {
            outputItemView = new YourItemView(skin, outputItem);
            outputItemView.checkAndUpdateValue();
        } else {
            staminaResourceView = new YourResourceView(skin, outputType, false);
        }

        table = new Table();
        if (explanationText != null && !explanationText.isEmpty()) {
            table.add(Styles.createWrappedLabel(explanationText, Style.Fonts.Swanse_Shadow, 14, "soft_orange", Align.center)).width(UIHelper.pw(40)).padBottom(UIHelper.dp(6));
            table.row();
        }

        inputAmountLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 18);
        inputSaleAmountLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 18, "bright_green");
        outputAmountLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 18);
        outputSaleAmountLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 18, "bright_green");
        inputStrike = new Image(skin.getDrawable("common/common/white_square"));
        inputStrike.setColor(1, 0, 0, 1);
        inputStrike.setVisible(false);
        outputStrike = new Image(skin.getDrawable("common/common/white_square"));
        outputStrike.setColor(1, 0, 0, 1);
        outputStrike.setVisible(false);
        buyOneSaleImage = new Image(skin.getDrawable("common/common/tooltip_sale"), Scaling.fit);
        buyOneSaleImage.setVisible(false);
        multiSaleImage = new Image(skin.getDrawable("common/common/tooltip_sale"), Scaling.fit);
        multiSaleImage.setVisible(false);
        eventEndsLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 14, "yellow");
        errorLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 14, "soft_red");
        buysLeftLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 14);

        Table trade = new Table();
        trade.add(amountStack(inputAmountLabel, inputStrike));
        trade.add(inputSaleAmountLabel).padLeft(UIHelper.dp(4));
        trade.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(inputType)), Scaling.fit)).size(UIHelper.dp(24)).padLeft(UIHelper.dp(4));
        trade.add(Styles.createLabel("->", Style.Fonts.Klepto_Shadow, 18)).pad(0, UIHelper.dp(10), 0, UIHelper.dp(10));
        trade.add(amountStack(outputAmountLabel, outputStrike));
        trade.add(outputSaleAmountLabel).padLeft(UIHelper.dp(4));
        table.add(trade);
        table.row();
        table.add(eventEndsLabel);
        table.row();

        buy1Button = Styles.createTextButton(skin, Strings.BUY, 16, ButtonColor.GREEN);
        buy1Button.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                buy1ButtonListener();
            }
        });
        Stack buyStack = new Stack();
        buyStack.add(buy1Button);
        Table saleWrap = new Table();
        saleWrap.setTouchable(Touchable.disabled);
        saleWrap.add(buyOneSaleImage).size(UIHelper.dp(30)).expand().top().right();
        buyStack.add(saleWrap);
        table.add(buyStack).minWidth(UIHelper.dp(100)).padTop(UIHelper.dp(6));
        table.row();
        table.add(buysLeftLabel);
        table.row();
        table.add(errorLabel);
        table.row();

        historyTable = new Table();
        historyTable.top();
        ScrollPane history = new ScrollPane(historyTable);
        history.setScrollingDisabled(true, false);

        createCustomUI();
        content.add(table);
        content.row();
        content.add(history).height(UIHelper.ph(15)).expandX().fillX();
        doUpdate();
    }

    private Stack amountStack(Label amount, Image strike) {
        Stack stack = new Stack();
        stack.add(amount);
        Table strikeWrap = new Table();
        strikeWrap.add(strike).expandX().fillX().height(UIHelper.dp(2));
        stack.add(strikeWrap);
        return stack;
    }

    protected abstract int getNormalCost();

    protected abstract int getSaleCost();

    protected abstract int getNormalExpectedOutput();

    protected abstract int getBonusExpectedOutput();

    /**
     * False when no trade can be made now; errorLabel then says why.
     */
    protected abstract boolean canConvert();

    protected abstract void convert(int amount);

    /**
     * A negative maximum means no limit.
     */
    protected abstract int getDailyBuysMax();

    protected abstract int getDailyBuysLeft();

    protected abstract int getBuysLeftBeforeCostIncrease();

    /**
     * Where a subclass adds its own parts to table; runs inside the constructor.
     */
    protected void createCustomUI() {
        if (staminaResourceView != null) {
            Table views = new Table();
            views.add(diamondsResourceView).width(UIHelper.pw(20)).padRight(UIHelper.dp(10));
            views.add(staminaResourceView).width(UIHelper.pw(20));
            table.add(views).padBottom(UIHelper.dp(5));
            table.row();
        } else {
            Table views = new Table();
            views.add(diamondsResourceView).width(UIHelper.pw(20)).padRight(UIHelper.dp(10));
            views.add(outputItemView).width(UIHelper.pw(20));
            table.add(views).padBottom(UIHelper.dp(5));
            table.row();
        }
    }

    protected void buy1ButtonListener() {
        if (canConvert()) {
            convert(1);
        }
    }

    /**
     * Shows the current prices, amounts and limits again.
     */
    public void update() {
        doUpdate();
    }

    protected void doUpdate() {
        diamondsResourceView.checkAndUpdateValue();
        if (staminaResourceView != null) {
            staminaResourceView.checkAndUpdateValue();
        }
        if (outputItemView != null) {
            outputItemView.checkAndUpdateValue();
        }
        int normalCost = getNormalCost();
        int saleCost = getSaleCost();
        boolean sale = saleCost != normalCost;
        inputAmountLabel.setText(UIHelper.formatNumber(normalCost));
        inputStrike.setVisible(sale);
        inputSaleAmountLabel.setText(sale ? UIHelper.formatNumber(saleCost) : "");
        int normalOutput = getNormalExpectedOutput();
        int bonusOutput = getBonusExpectedOutput();
        boolean bonus = bonusOutput != normalOutput;
        outputAmountLabel.setText(UIHelper.formatNumber(normalOutput));
        outputStrike.setVisible(bonus);
        outputSaleAmountLabel.setText(bonus ? UIHelper.formatNumber(bonusOutput) : "");
        buyOneSaleImage.setVisible(sale || bonus);
        multiSaleImage.setVisible(sale || bonus);
        int buysLeft = getDailyBuysLeft();
        buysLeftLabel.setText(buysLeft >= 0 ? Strings.CHANCES_LEFT.format(buysLeft, getDailyBuysMax()) : "");
        errorLabel.setVisible(!canConvert());
    }

    protected long getLastEventUpdate() {
        return lastEventUpdate;
    }

    protected void setLastEventUpdate(long lastEventUpdate) {
        this.lastEventUpdate = lastEventUpdate;
    }

    /**
     * Adds a made trade to the list.
     */
    protected void addHistoryRow(ResourceConversionHistoryRow row) {
        historyTable.add(row).expandX().fillX();
        historyTable.row();
    }
}
