/*
 * Builds a support window whose constructor makes every button first, then lays them out in three
 * titled columns and a footer row, and finally adds those tables to the inherited content
 * containers. Most button handlers ask the running app for its ISupport object and call one of its
 * knowledge-base, ticket-creation or my-tickets screens, doing nothing when that object is null.
 * Two handlers open a URL taken from SupportLinks through the app's native access instead. The
 * footer buttons call createAgreementWindow, which picks a privacy text by the current
 * BuildSource, replaces it with the terms text when asked, and shows the result in a ScrollPrompt.
 * The one field, game, is set once in the constructor and read by most handlers when they are
 * clicked.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.ISupport;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.data.misc.SupportLinks;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * A window with customer support options.
 */
public class SupportWindow extends BorderedWindow {
    /**
     * Reference to the app object, copied from RPG.app once in the constructor. Most handlers
     * below read support services through this field, so they keep using the app that existed when
     * the window was built, even if RPG.app is assigned again later.
     */
    private RPGMain game;

    /**
     * All layout and wiring happen here, so a new instance is complete and ready to show once the
     * constructor returns. The buttons must exist before the tables are filled, because each table
     * cell takes an already built button.
     */
    public SupportWindow() {
        // The window title and the heading of the right-hand support column both come from
        // Strings.ABOUT_SUPPORT. Changing that key changes both places.
        super(Strings.ABOUT_SUPPORT.toString());
        // Captured once and never reassigned. The FAQ, ideas and lost-account handlers read
        // RPG.app again at click time instead of using this field.
        this.game = RPG.app;

        // Support buttons
        Button faqButton = createButton(Strings.SUPPORT_FAQ, ButtonColor.GREEN);
        // The FAQ button reacts through a ButtonClickListener, whose onClicked receives the
        // InputEvent. The handler ignores that event.
        faqButton.addListener(new ButtonClickListener() {
            // Reads the support manager fresh on every click, so a manager set up after the window
            // was built is still found.
            @Override
            public void onClicked(InputEvent event) {
                // Unlike the handlers that use the game field, this one looks up RPG.app at click
                // time rather than the app captured in the constructor.
                ISupport supportManager = RPG.app.getSupportManager();
                // A null manager makes the click a silent no-op: no message is shown and nothing
                // is thrown. The same guard appears in every handler that uses ISupport.
                if (supportManager != null) {
                    // Opens the knowledge-base screen, the only handler that calls
                    // showKnowledgebase.
                    supportManager.showKnowledgebase();
                }
            }
        });
        // The payment, report-player and other-issue buttons share one pattern. Each opens ticket
        // creation with a fixed pair of string literals and differs only in those two arguments.
        Button paymentButton = createButton(Strings.SUPPORT_PAYMENT, ButtonColor.ORANGE);
        // Wired with ButtonClickListener, like the FAQ, terms and privacy buttons. The bug, ideas,
        // lost-account and my-tickets buttons use ChangeListener instead.
        paymentButton.addListener(new ButtonClickListener() {
            // Runs once per click and ignores the event argument.
            @Override
            public void onClicked(InputEvent event) {
                // Goes through the outer instance's captured game field. SupportWindow.this is
                // needed because this, inside the anonymous listener, refers to the listener
                // itself.
                ISupport supportManager = SupportWindow.this.game.getSupportManager();
                // Without a support manager the click does nothing.
                if (supportManager != null) {
                    // Passes the literal pair "Payment Issue" and "payment". ISupport decides how
                    // these two strings are used.
                    supportManager.showZendeskTicketCreation("Payment Issue", "payment");
                }
            }
        });
        // The report-player button is wired in the same way as the payment button, with a
        // different literal pair.
        Button reportPlayerButton = createButton(Strings.SUPPORT_REPORT_VIOLATION, ButtonColor.ORANGE);
        // A click listener whose only job is the ticket call below.
        reportPlayerButton.addListener(new ButtonClickListener() {
            // Ignores the InputEvent and uses only the captured game field.
            @Override
            public void onClicked(InputEvent event) {
                // Reads the manager from the field captured at construction, not from RPG.app.
                ISupport supportManager = SupportWindow.this.game.getSupportManager();
                // A null manager skips the call.
                if (supportManager != null) {
                    // Sends the pair "Report Player" and "tou_violation". Each of the four ticket
                    // buttons uses a distinct pair.
                    supportManager.showZendeskTicketCreation("Report Player", "tou_violation");
                }
            }
        });
        // The catch-all entry in the support column. It is added last among that column's buttons.
        Button otherIssueButton = createButton(Strings.SUPPORT_OTHER_ISSUES, ButtonColor.ORANGE);
        // Click handler for the catch-all ticket.
        otherIssueButton.addListener(new ButtonClickListener() {
            // The event is unused.
            @Override
            public void onClicked(InputEvent event) {
                // Same lookup through the captured field as the other ticket buttons.
                ISupport supportManager = SupportWindow.this.game.getSupportManager();
                // The guard keeps a missing manager from causing a null dereference.
                if (supportManager != null) {
                    // The only ticket call whose second argument is null. How that argument is
                    // treated is up to the ISupport implementation.
                    supportManager.showZendeskTicketCreation("Dragonsoul Issue", null);
                }
            }
        });

        // Feedback buttons
        Button bugReportButton = createButton(Strings.SUPPORT_BUGS, ButtonColor.BLUE);
        // ChangeListener reacts to the ChangeEvent that a scene2d Button fires when it is clicked
        // and its checked state changes, rather than to the raw input event. The actor and event
        // parameters are not used.
        bugReportButton.addListener(new ChangeListener() {
            // The fully qualified Actor type is written out because Actor is not among the
            // imports.
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // Reads the manager through the captured game field, like the other ticket
                // handlers.
                ISupport supportManager = SupportWindow.this.game.getSupportManager();
                // No manager means no ticket screen and no error.
                if (supportManager != null) {
                    // Opens ticket creation with the pair "DragonSoul Bug" and "bug". This button
                    // lives in the feedback column, not the support column.
                    supportManager.showZendeskTicketCreation("DragonSoul Bug", "bug");
                }
            }
        });
        // The ideas button opens a web page instead of a support screen. It does not touch
        // ISupport.
        Button ideaButton = createButton(Strings.SUPPORT_IDEAS, ButtonColor.BLUE);
        // Listens for ChangeEvent like the bug button beside it.
        ideaButton.addListener(new ChangeListener() {
            // The arguments are unused.
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // SupportLinks.getValue maps the DISCOURSE_SHARE_IDEA key to the string passed to
                // loadURL. Unlike the ISupport handlers, this path has no null guard, and it reads
                // RPG.app at click time.
                RPG.app.getNativeAccess().loadURL(SupportLinks.getValue(SupportLinks.SupportLink.DISCOURSE_SHARE_IDEA));
            }
        });

        // Other info
        Button lostAccountButton = createButton(Strings.LOST_ACCOUNT_TITLE, ButtonColor.ORANGE);
        // Lives in the support column but opens a URL, like the ideas button, rather than a ticket
        // screen.
        lostAccountButton.addListener(new ChangeListener() {
            // A ChangeEvent handler.
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // Looks up the LOST_ACCOUNT_FAQ entry in SupportLinks and hands it to the native
                // URL opener from the current RPG.app.
                RPG.app.getNativeAccess().loadURL(SupportLinks.getValue(SupportLinks.SupportLink.LOST_ACCOUNT_FAQ));
            }
        });

        // Placed in the quick-help column under the FAQ button, and green like it.
        Button myTicketsButton = createButton(Strings.SUPPORT_MY_TICKETS_BUTTON, ButtonColor.GREEN);
        // Reacts to ChangeEvent.
        myTicketsButton.addListener(new ChangeListener() {
            // Ignores both parameters.
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // Uses the captured game field for the lookup.
                ISupport supportManager = SupportWindow.this.game.getSupportManager();
                // A null manager skips the call.
                if (supportManager != null) {
                    // Shows the user's existing tickets instead of creating a new one.
                    supportManager.showZendeskMyTickets();
                }
            }
        });

        // Terms and privacy share createAgreementWindow and differ only in the boolean they pass.
        Button termsButton = createButton(Strings.SUPPORT_TERMS_OF_SERVICE, ButtonColor.ORANGE);
        // Click listener for the terms button.
        termsButton.addListener(new ButtonClickListener() {
            // The event is unused.
            @Override
            public void onClicked(InputEvent event) {
                // true selects the terms text. createAgreementWindow still picks a privacy text
                // first and then overwrites it.
                createAgreementWindow(true);
            }
        });
        // Sits beside the terms button in the footer.
        Button privacyButton = createButton(Strings.SUPPORT_PRIVACY_POLICY, ButtonColor.ORANGE);
        // Click listener for the privacy button.
        privacyButton.addListener(new ButtonClickListener() {
            // Ignores the event.
            @Override
            public void onClicked(InputEvent event) {
                // false keeps the privacy text chosen by build source, so what this button shows
                // depends on RPGMain.getBuildSource.
                createAgreementWindow(false);
            }
        });

        // Quick help "tab"
        Table quickHelpTable = new TitleTable(skin, Strings.SUPPORT_QUICK_HELP);
        // padTop adds a gap between the column heading from TitleTable and the first button.
        // expandX gives the cell spare width and fillX stretches the button to that width.
        quickHelpTable.add(faqButton).expandX().fillX().padTop(UIHelper.dp(5));
        // Ends the row so the next button stacks underneath instead of sitting to the right.
        quickHelpTable.row();
        // No top padding here, so the second button sits directly under the first.
        quickHelpTable.add(myTicketsButton).expandX().fillX();
        // Starts the row for the filler cell.
        quickHelpTable.row();
        // An empty cell that expands in both directions takes all leftover height and pushes the
        // buttons to the top. Without it, the buttons would be centered vertically when this
        // column is shorter than its neighbours.
        quickHelpTable.add().expand();

        // Feedback "tab"
        Table feedbackTable = new TitleTable(skin, Strings.SUPPORT_GIVE_FEEDBACK);
        
        // First feedback button, with the same top gap under the heading as the other two columns.
        feedbackTable.add(bugReportButton).expandX().fillX().padTop(UIHelper.dp(5));
        // Moves to a new row.
        feedbackTable.row();
        // Stretched to the column width like the bug button above it.
        feedbackTable.add(ideaButton).expandX().fillX();
        // Row for the filler.
        feedbackTable.row();
        // Same bottom filler as the quick-help column, which keeps these buttons top-aligned.
        feedbackTable.add().expand();
        
        // Support "tab"
        Table supportTable = new TitleTable(skin, Strings.ABOUT_SUPPORT);
        // The support column has four buttons, the most of any column, so it likely sets the
        // shared height. The top gap matches the other columns.
        supportTable.add(paymentButton).expandX().fillX().padTop(UIHelper.dp(5));
        // Next row.
        supportTable.row();
        // Stretches to the column width.
        supportTable.add(reportPlayerButton).expandX().fillX();
        // Next row.
        supportTable.row();
        // The lost-account cell has no expand or fill settings, so the button is sized by the cell
        // defaults instead of stretching like the others in this column.
        supportTable.add(lostAccountButton);
        // Next row.
        supportTable.row();
        // The last support button, stretched horizontally.
        supportTable.add(otherIssueButton).expandX().fillX();
        // Row for the filler.
        supportTable.row();
        // Filler cell that keeps the four buttons at the top.
        supportTable.add().expand();

        
        // Add the buttons for Terms and Privacy to the no padding content
        Table noPadTable = new Table();
        // Skin.getDrawable looks the drawable up by name and throws if no drawable with that name
        // is registered, so renaming the skin asset breaks construction of the window.
        noPadTable.setBackground(skin.getDrawable("base/borders/header_small"));
        // size fixes the cell at 100 by 30 in UIHelper.dp units instead of the button's preferred
        // size. The negative padTop moves the button 4 units up, into the top edge of the header
        // background.
        noPadTable.add(termsButton).size(UIHelper.dp(100), UIHelper.dp(30)).padTop(-UIHelper.dp(4));
        // Same fixed size and upward shift as the terms button, so the two buttons line up side by
        // side in one row.
        noPadTable.add(privacyButton).size(UIHelper.dp(100), UIHelper.dp(30)).padTop(-UIHelper.dp(4));
        
        // The main content has the quick help, feedback, and support tables
        Table containerTable = new Table();
        // uniformX gives all three columns the same width, the largest preferred width among them.
        // fill stretches each column table to its cell, so the titled backgrounds match in height.
        containerTable.add(quickHelpTable).uniformX().fill();
        // Only the middle column is padded left and right. This gives an 8-unit gap on each side
        // between the columns without adding space at the outer edges.
        containerTable.add(feedbackTable).uniformX().fill().padRight(UIHelper.dp(8)).padLeft(UIHelper.dp(8));
        // The third uniform column.
        containerTable.add(supportTable).uniformX().fill();
        
        // content is inherited. The bottom padding keeps the columns clear of the footer placed in
        // noPaddingContent.
        content.add(containerTable).padBottom(UIHelper.dp(10));
        // expand().bottom() places the footer at the bottom of the inherited noPaddingContent. The
        // negative padBottom of 25 units moves it further down, past that container's lower edge.
        noPaddingContent.add(noPadTable).expand().bottom().padBottom(-UIHelper.dp(25));
    }

    /**
     * Creates a {@link DFTextButton} with the given text and color, using font size 12.
     *
     * @param strings is the {@link CharSequence} that we are going to be using to make the {@link DFTextButton}.
     * @param color is the {@link ButtonColor} of the button.
     */
    private DFTextButton createButton(CharSequence strings, ButtonColor color) {
        // The font size is fixed at 12 for every button in this window, so callers choose only the
        // text and the color.
        return Styles.createTextButton(skin, strings, 12, color);
    }

    /**
     * Solid black window background with the given alpha.
     */
    protected Image getGenericWindowBackground(float alpha) {
        // The first three arguments are black. Alpha runs from 0, which gives a fully transparent
        // image, to 1, which gives solid black.
        return Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, alpha, true);
    }

    /**
     * Decides the title and text for the footer buttons, then shows them in a new prompt on every
     * call. Repeated clicks create a new ScrollPrompt each time.
     */
    private void createAgreementWindow(boolean terms) {
        // Declared without a value. Java's definite-assignment rule makes every branch of the
        // chain below assign it before it is read.
        String agreementText;
        // Same rule as agreementText. A new branch that skips either variable will not compile.
        String agreementTitle;
        // Read once per call, so a build source that changes while the app runs is seen on the
        // next click.
        BuildSource buildSource = RPGMain.getBuildSource();
        // Enum constants compare by identity. If getBuildSource returned null, both tests would be
        // false and the final else branch would run.
        if (buildSource == BuildSource.IOS) {
            // Every branch sets the same title. Only the body text differs by build source.
            agreementTitle = "Privacy policy";
            // A literal text used only for the IOS build source. Changes to the privacy text must
            // be made in each branch separately, because the three literals are kept apart.
            agreementText = "Basic Policy regarding the Protection of Personal Information\n" +
                            "\n" +
                            "1. Basic Policy\n" +
                            "\n" +
                            "i. Protection of personal information\n" +
                            "\n" +
                            "The Company recognizes the importance of personal information, views the complete protection of personal information as its social responsibility, and promises to comply with the Act on the Protection of Personal Information, other relevant laws and regulations, guidelines, and the like, and to properly handle the personal information collected from the customers who use the Company's services and the Company App in accordance with this Policy.\n" +
                            "\n" +
                            "ii. Scope\n" +
                            "\n" +
                            "This Policy will apply to all of the Company's services provided by the Company. The personal information that will be collected and the purpose of use of such information will be specifically provided for each of the Company's services in the individual privacy policy for the Company's service.\n" +
                            "\n" +
                            "2. Handling of Personal Information\n" +
                            "\n" +
                            "i. Collection\n" +
                            "\n" +
                            "The Company will clearly state the purpose of use in the privacy policy and collect the personal information required for providing the Company's services through lawful and fair means.\n" +
                            "\n" +
                            "ii. Purpose of use\n" +
                            "\n" +
                            "The Company will only use the collected personal information for improving the quality of the Company's services, delivering ads, or for any other purpose of use set forth in the privacy policy, and the Company will not use such information for any other purpose without the customer's consent or in the absence of any law or regulation to the contrary.\n" +
                            "\n" +
                            "3. Administration System\n" +
                            "\n" +
                            "i. Appointment of administrator and creation of internal rules\n" +
                            "\n" +
                            "The Company has appointed a personal information protection administrator as the person responsible for the administration of the personal information. The Company has also created internal rules regarding the protection of personal information and is ensuring the proper handling of personal information.\n" +
                            "\n" +
                            "ii. Information security measures\n" +
                            "\n" +
                            "The Company restricts access to personal information for the purpose of preventing personal information from being leaked, destroyed, or damaged or for any other safety management purpose. The Company also provides training regarding the handling of personal information for its officers and employees who handle personal information.\n" +
                            "\n" +
                            "iii. Destruction of information\n" +
                            "\n" +
                            "When the Company reasonably determines that the collected personal information is unnecessary for the business operation of the Company's services or upon the expiration of the individually specified retention period, the Company will dispose the personal information in its possession.\n" +
                            "\n" +
                            "4. Provision to Third Parties\n" +
                            "\n" +
                            "i. Disclosure to third parties\n" +
                            "\n" +
                            "In the following cases, the Company may disclose personal information to third parties:\n" +
                            "\n" +
                            "・The Company outsources work to a third party to the extent necessary to achieve the purpose of use\n" +
                            "・The Company performs a merger, corporate spin-off, transfer of business, or disposes all or some of the Company's business, assets, or stock (including cases where it is performed in connection with bankruptcy or similar proceedings)\n" +
                            "・The Company requests the customer's consent for the disclosure and the customer gives such consent\n" +
                            "\n" +
                            "However, with regard to any information that has been statistically processed so that individual customers cannot be identified, the Company may use such information for purposes other than those listed above.\n" +
                            "\n" +
                            "ii. Disclosure at the request of a government body, local government, public agency, or the like\n" +
                            "\n" +
                            "In the following cases, the Company may disclose personal information to a public agency or the like:\n" +
                            "\n" +
                            "・Pursuant to laws and regulations (including any laws and regulations outside of the country of residence of the party that will be providing the information)\n" +
                            "・Disclosure is necessary to protect a person's life, body, or property, and it is difficult to obtain the consent of the customer\n" +
                            "・It is particularly necessary to improve public health or to promote the healthy development of children, and it is difficult to obtain the consent of the customer\n" +
                            "・There is a need to cooperate with the performance of administrative work provided for by law or regulation by a national government body, local government, or a contractor for such body, and obtaining the customer's consent may interfere with the performance of such administrative work\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "Privacy Policy\n" +
                            "\n" +
                            "This \"DragonSoul\" Application Privacy Policy (this \"Policy\") sets forth the handling of personal information on the \"DragonSoul\" game application for mobile devices (including any updated versions of the app and ancillary services thereof; the \"Company App\") provided by Placeholder Games, Inc. (the \"Company\"). With regard to matters that are not provided for in this Policy, please also review the \"Basic Policy regarding the Protection of Personal Information.\"\n" +
                            "\n" +
                            "\n" +
                            "1. Collection of Personal Information; Purpose of Use\n" +
                            "\n" +
                            "i List of information that will be collected\n" +
                            "\n" +
                            "The Company may collect the following information from you in connection with the provision of the App:\n" +
                            "\n" +
                            "・UID of mobile device\n" +
                            "・Country\n" +
                            "・Name of mobile device\n" +
                            "・MAC address\n" +
                            "・SSID\n" +
                            "・Time zone\n" +
                            "・IMEI\n" +
                            "・Email address\n" +
                            "・Installation source of the App\n" +
                            "・Advertising-related information\n" +
                            "・advertising ID\n" +
                            "・UID of the App\n" +
                            "・IP address\n" +
                            "・Facebook ID\n" +
                            "\n" +
                            "\n" +
                            "ii Purpose of use\n" +
                            "\n" +
                            "The Company will use the collected information for the following purposes:\n" +
                            "\n" +
                            "・Providing the services of the App\n" +
                            "・Transferring the usage of the App\n" +
                            "・Communication between users of the App\n" +
                            "・Communication between you and the Company\n" +
                            "・Achieving a secure and safe communication environment\n" +
                            "・Measuring, studying, and analyzing the usage of the App and the results of implementing various measures\n" +
                            "・Conducting marketing research and surveys\n" +
                            "・Improving the App and fixing bugs\n" +
                            "・Introducing various services, promotions, campaigns, events, etc. operated by the Company or a third party\n" +
                            "・Displaying advertisements and optimizing the content of such advertisements\n" +
                            "・Rectifying any violations of the Terms of Use\n" +
                            "・Handling inquiries (including identity verification)\n" +
                            "・Providing information to the third parties (including joint users) set forth in \"3. Provision to Third Parties; Information Collection Modules\"\n" +
                            "\n" +
                            "iii Legal basis\n" +
                            "\n" +
                            "The legal basis for the processing of your Personal Data is your consent.\n" +
                            "2. Provision to Third Parties; Information Collection Modules and International Transfer of Information\n" +
                            "\n" +
                            "i Provision to third parties\n" +
                            "\n" +
                            "In the cases set forth in \"4. Provision to Third Parties\" of the \"Basic Policy regarding the Protection of Personal Information,\" the Company may disclose personal information to third parties.\n" +
                            "\n" +
                            "ii Information collection modules\n" +
                            "\n" +
                            "The App contains the following information collection modules provided by the following third parties for purposes such as providing the features included in the App, displaying advertisements, and analyzing usage. With regard to the purpose of use of the information that will be collected or has been collected through such information collection modules, please review the privacy policy that is provided by each company providing an information collection module:\n" +
                            "\n" +
                            "・New Relic \"New Relic\" https://newrelic.com/\n" +
                            "(To study the crash reports for the App)\n" +
                            "・adjust K.K. \"adjust\" https://www.adjust.com\n" +
                            "(To identify and analyze the promotional effect for the App)\n" +
                            "・Zendesk \"Zendesk\" https://www.zendesk.com/\n" +
                            "(To provide customer support for the App)\n" +
                            "・Facebook \"Facebook\" https://www.facebook.com\n" +
                            "(To identify and analyze the promotional effect for the App)\n" +
                            "・Snowflake \"Snowflake\" https://www.snowflake.net/\n" +
                            "(To analyze traffic for improving the services of the App)\n" +
                            "\n" +
                            "iii International Transfer of Information\n" +
                            "\n" +
                            "Company may transfer information that Company collect about you to our affiliates or to other third parties that may be outside of your country. If you are located in the European Union origin, another country or jurisdiction, such locations may have laws governing data collection and use that differ from U.S. law. Please note that you are transferring such information and allowing Company or others to transfer such information, including personal information, to a country and jurisdiction that does not have the same data protection laws as your jurisdiction, and you consent to: (i) the transfer of such information to Vendor One, Inc., based in U.S and India, Parent Corp, Inc., based in Japan, Vendor Two, Inc., based on Japan, and Vendor Three, Inc., based in Japan; and (ii) their use and disclosure of such information.\n" +
                            "\n" +
                            "3. Method of Notices, Announcements, or Obtaining Consent; Method of User Involvement\n" +
                            "\n" +
                            "i Notices and announcements\n" +
                            "\n" +
                            "This Policy is posted and announced on the initial startup screen and the help page on the App as well as on the privacy policy link that is found on the download page for the App. The Company may amend this Policy, and any important changes will be announced on the App or each posting location. The amended Policy will apply starting from the time when it is posted on the App or each posting location.\n" +
                            "\n" +
                            "ii Method for obtaining consent\n" +
                            "\n" +
                            "Please use the App after you have reviewed and agreed to the Terms of Use and this Policy. By using the App (in the case of an amended Policy, by continuing to use the App after the amendment), you will be deemed to have agreed to this Policy. You can withdraw consent at any time. If you wish to make such request, please inform us by following the process described on our support page as follows. We will not collect personal information from anyone we have actual knowledge is under the age of sixteen (16).\n" +
                            "\n" +
                            "iii Suspension of collection and transmission of information\n" +
                            "\n" +
                            "You may stop the collection and transmission of information by deleting (uninstalling) the App from your mobile device.\n" +
                            "\n" +
                            "4. Request for Disclosure, Etc.; Inquiries\n" +
                            "\n" +
                            "i. Request for disclosure, correction, addition, deletion, suspension of use, etc.\n" +
                            "\n" +
                            "If you or your agent: (i) makes a request (a) to access, disclose, correct, or delete your personal information, (b) to restrict or suspend the use of your personal information, or (c) data portability; or (ii) exercise the right to object the use of your personal information, the Company will comply with such request without delay to the extent possible in accordance with laws and regulations.  If you wish to make such request, please inform us by following the process described on our support page as follows. Please note your account may be deactivated if you delete certain of your personal data. You have the right to complain to the supervisory authority.\n" +
                            "\n" +
                            "Support Page\n" +
                            "https://support.parent-corp.example/hc/en-us\n" +
                            "\n" +
                            "ii. Inquiries\n" +
                            "\n" +
                            "If you wish to make an inquiry, to discuss, or to file a complaint with regard to the handling of personal information in connection with the App, please contact the Company after reviewing the Company's support page:https://support.parent-corp.example/hc/en-us\n" +
                            "\n" +
                            "iii. Data Protection Officers(DPO) \n" +
                            "Company elected the data protection officer is involved, properly and in a timely manner, in all issues which relate to the protection of personal data.\n" +
                            "\n" +
                            "Post: Data Protection Officer\n" +
                            "Parent Corp, Inc.\n" +
                            "Sample Tower, 1-2-3 Sample-cho, Sample-ku, \n" +
                            "Tokyo, Japan\n" +
                            "dpo@parent-corp.example\n" +
                            "\n" +
                            "\n" +
                            "iv. EU Representative\n" +
                            "\n" +
                            "Company appointed the EU Representative as below;\n" +
                            "\n" +
                            "Post: Parent Corp Inc. EU Representative\n" +
                            "SAMPLE // COUNSEL\n" +
                            "Beispielstrasse 1, 00000 Hamburg, Germany\n" +
                            "eu_representative@counsel.example\n" +
                            "\n" +
                            "\n" +
                            "v. Controller of your personal information and its contacts\n" +
                            "\n" +
                            "Sample Controller, Inc.\n" +
                            "Sample Tower, 1-2-3 Sample-cho Sample-ku,\n" +
                            "Tokyo, Japan\n" +
                            "https://support.parent-corp.example/hc/en-us\n" +
                            "\n" +
                            "\n" +
                            "5. Administration Policy\n" +
                            "\n" +
                            "i Amendment of this Privacy Policy\n" +
                            "\n" +
                            "The terms of this Privacy Policy may be revised or amended. Unless otherwise specified by the Company, the revised or amended Privacy Policy will come into effect when it is posted on this website\n" +
                            "\n" +
                            "ii Retention Policy\n" +
                            "\n" +
                            "Except as the case being necessary for the compliance of applicable law, regulation or order by the government, court or other applicable authority, the personal data will be deleted within three years after this App has closed.\n";
        } else if (buildSource == BuildSource.AMAZON) {
            // The title is the same as in the other branches.
            agreementTitle = "Privacy policy";
            // A separate literal used for the AMAZON build source. It is not shared with the IOS
            // or fallback branch.
            agreementText = "Basic Policy regarding the Protection of Personal Information\n" +
                            "\n" +
                            "1. Basic Policy\n" +
                            "\n" +
                            "i. Protection of personal information\n" +
                            "\n" +
                            "The Company recognizes the importance of personal information, views the complete protection of personal information as its social responsibility, and promises to comply with the Act on the Protection of Personal Information, other relevant laws and regulations, guidelines, and the like, and to properly handle the personal information collected from the customers who use the Company's services and the Company App in accordance with this Policy.\n" +
                            "\n" +
                            "ii. Scope\n" +
                            "\n" +
                            "This Policy will apply to all of the Company's services provided by the Company. The personal information that will be collected and the purpose of use of such information will be specifically provided for each of the Company's services in the individual privacy policy for the Company's service.\n" +
                            "\n" +
                            "2. Handling of Personal Information\n" +
                            "\n" +
                            "i. Collection\n" +
                            "\n" +
                            "The Company will clearly state the purpose of use in the privacy policy and collect the personal information required for providing the Company's services through lawful and fair means.\n" +
                            "\n" +
                            "ii. Purpose of use\n" +
                            "\n" +
                            "The Company will only use the collected personal information for improving the quality of the Company's services, delivering ads, or for any other purpose of use set forth in the privacy policy, and the Company will not use such information for any other purpose without the customer's consent or in the absence of any law or regulation to the contrary.\n" +
                            "\n" +
                            "3. Administration System\n" +
                            "\n" +
                            "i. Appointment of administrator and creation of internal rules\n" +
                            "\n" +
                            "The Company has appointed a personal information protection administrator as the person responsible for the administration of the personal information. The Company has also created internal rules regarding the protection of personal information and is ensuring the proper handling of personal information.\n" +
                            "\n" +
                            "ii. Information security measures\n" +
                            "\n" +
                            "The Company restricts access to personal information for the purpose of preventing personal information from being leaked, destroyed, or damaged or for any other safety management purpose. The Company also provides training regarding the handling of personal information for its officers and employees who handle personal information.\n" +
                            "\n" +
                            "iii. Destruction of information\n" +
                            "\n" +
                            "When the Company reasonably determines that the collected personal information is unnecessary for the business operation of the Company's services or upon the expiration of the individually specified retention period, the Company will dispose the personal information in its possession.\n" +
                            "\n" +
                            "4. Provision to Third Parties\n" +
                            "\n" +
                            "i. Disclosure to third parties\n" +
                            "\n" +
                            "In the following cases, the Company may disclose personal information to third parties:\n" +
                            "\n" +
                            "・The Company outsources work to a third party to the extent necessary to achieve the purpose of use\n" +
                            "・The Company performs a merger, corporate spin-off, transfer of business, or disposes all or some of the Company's business, assets, or stock (including cases where it is performed in connection with bankruptcy or similar proceedings)\n" +
                            "・The Company requests the customer's consent for the disclosure and the customer gives such consent\n" +
                            "\n" +
                            "However, with regard to any information that has been statistically processed so that individual customers cannot be identified, the Company may use such information for purposes other than those listed above.\n" +
                            "\n" +
                            "ii. Disclosure at the request of a government body, local government, public agency, or the like\n" +
                            "\n" +
                            "In the following cases, the Company may disclose personal information to a public agency or the like:\n" +
                            "\n" +
                            "・Pursuant to laws and regulations (including any laws and regulations outside of the country of residence of the party that will be providing the information)\n" +
                            "・Disclosure is necessary to protect a person's life, body, or property, and it is difficult to obtain the consent of the customer\n" +
                            "・It is particularly necessary to improve public health or to promote the healthy development of children, and it is difficult to obtain the consent of the customer\n" +
                            "・There is a need to cooperate with the performance of administrative work provided for by law or regulation by a national government body, local government, or a contractor for such body, and obtaining the customer's consent may interfere with the performance of such administrative work\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "Privacy Policy\n" +
                            "\n" +
                            "This \"DragonSoul\" Application Privacy Policy (this \"Policy\") sets forth the handling of personal information on the \"DragonSoul\" game application for mobile devices (including any updated versions of the app and ancillary services thereof; the \"Company App\") provided by Placeholder Games, Inc. (the \"Company\").With regard to matters that are not provided for in this Policy, please also review the \"Basic Policy regarding the Protection of Personal Information.\"\n" +
                            "\n" +
                            "\n" +
                            "1. Collection of Personal Information; Purpose of Use\n" +
                            "\n" +
                            "i List of information that will be collected\n" +
                            "\n" +
                            "The Company may collect the following information from you in connection with the provision of the App:\n" +
                            "\n" +
                            "・UID of mobile device\n" +
                            "・Country\n" +
                            "・Name of mobile device\n" +
                            "・MAC address\n" +
                            "・SSID\n" +
                            "・Time zone\n" +
                            "・IMEI\n" +
                            "・Email address\n" +
                            "・Installation source of the App\n" +
                            "・Advertising-related information\n" +
                            "・advertising ID\n" +
                            "・UID of the App\n" +
                            "・IP address\n" +
                            "・Facebook ID\n" +
                            "\n" +
                            "\n" +
                            "ii Purpose of use\n" +
                            "\n" +
                            "The Company will use the collected information for the following purposes:\n" +
                            "\n" +
                            "・Providing the services of the App\n" +
                            "・Transferring the usage of the App\n" +
                            "・Communication between users of the App\n" +
                            "・Communication between you and the Company\n" +
                            "・Achieving a secure and safe communication environment\n" +
                            "・Measuring, studying, and analyzing the usage of the App and the results of implementing various measures\n" +
                            "・Conducting marketing research and surveys\n" +
                            "・Improving the App and fixing bugs\n" +
                            "・Introducing various services, promotions, campaigns, events, etc. operated by the Company or a third party\n" +
                            "・Displaying advertisements and optimizing the content of such advertisements\n" +
                            "・Rectifying any violations of the Terms of Use\n" +
                            "・Handling inquiries (including identity verification)\n" +
                            "・Providing information to the third parties (including joint users) set forth in \"3. Provision to Third Parties; Information Collection Modules\"\n" +
                            "\n" +
                            "iii Legal basis\n" +
                            "\n" +
                            "The legal basis for the processing of your Personal Data is your consent.\n" +
                            "2. Provision to Third Parties; Information Collection Modules and International Transfer of Information\n" +
                            "\n" +
                            "i Provision to third parties\n" +
                            "\n" +
                            "In the cases set forth in \"4. Provision to Third Parties\" of the \"Basic Policy regarding the Protection of Personal Information,\" the Company may disclose personal information to third parties.\n" +
                            "\n" +
                            "ii Information collection modules\n" +
                            "\n" +
                            "The App contains the following information collection modules provided by the following third parties for purposes such as providing the features included in the App, displaying advertisements, and analyzing usage. With regard to the purpose of use of the information that will be collected or has been collected through such information collection modules, please review the privacy policy that is provided by each company providing an information collection module:\n" +
                            "\n" +
                            "・Google Inc. \"Google Analytics\" http://www.google.com/analytics/\n" +
                            "(To analyze traffic for improving the services of the App and marketing research purposes)\n" +
                            "・New Relic \"New Relic\" https://newrelic.com/\n" +
                            "(To study the crash reports for the App)\n" +
                            "・adjust K.K. \"adjust\" https://www.adjust.com\n" +
                            "(To identify and analyze the promotional effect for the App)\n" +
                            "・Zendesk \"Zendesk\" https://www.zendesk.com/\n" +
                            "(To provide customer support for the App)\n" +
                            "・Facebook \"Facebook\" https://www.facebook.com\n" +
                            "(To identify and analyze the promotional effect for the App)\n" +
                            "・Snowflake \"Snowflake\" https://www.snowflake.net/\n" +
                            "(To analyze traffic for improving the services of the App)\n" +
                            "\n" +
                            "iii International Transfer of Information\n" +
                            "\n" +
                            "Company may transfer information that Company collect about you to our affiliates or to other third parties that may be outside of your country. If you are located in the European Union origin, another country or jurisdiction, such locations may have laws governing data collection and use that differ from U.S. law.Please note that you are transferring such information and allowing Company or others to transfer such information, including personal information, to a country and jurisdiction that does not have the same data protection laws as your jurisdiction, and you consent to: (i) the transfer of such information to Vendor One, Inc., based in U.S and India, Parent Corp, Inc., based in Japan, Vendor Two, Inc., based on Japan, and Vendor Three, Inc., based in Japan; and (ii) their use and disclosure of such information.\n" +
                            "\n" +
                            "3. Method of Notices, Announcements, or Obtaining Consent; Method of User Involvement\n" +
                            "\n" +
                            "i Notices and announcements\n" +
                            "\n" +
                            "This Policy is posted and announced on the initial startup screen and the help page on the App as well as on the privacy policy link that is found on the download page for the App. The Company may amend this Policy, and any important changes will be announced on the App or each posting location. The amended Policy will apply starting from the time when it is posted on the App or each posting location.\n" +
                            "\n" +
                            "ii Method for obtaining consent\n" +
                            "\n" +
                            "Please use the App after you have reviewed and agreed to the Terms of Use and this Policy. By using the App (in the case of an amended Policy, by continuing to use the App after the amendment), you will be deemed to have agreed to this Policy. You can withdraw consent at any time. If you wish to make such request, please inform us by following the process described on our support page as follows. We will not collect personal information from anyone we have actual knowledge is under the age of sixteen (16).\n" +
                            "\n" +
                            "iii Suspension of collection and transmission of information\n" +
                            "\n" +
                            "You may stop the collection and transmission of information by deleting (uninstalling) the App from your mobile device.\n" +
                            "\n" +
                            "4. Request for Disclosure, Etc.; Inquiries\n" +
                            "\n" +
                            "i. Request for disclosure, correction, addition, deletion, suspension of use, etc.\n" +
                            "\n" +
                            "If you or your agent: (i) makes a request (a) to access, disclose, correct, or delete your personal information, (b) to restrict or suspend the use of your personal information, or (c) data portability; or (ii) exercise the right to object the use of your personal information, the Company will comply with such request without delay to the extent possible in accordance with laws and regulations.  If you wish to make such request, please inform us by following the process described on our support page as follows. Please note your account may be deactivated if you delete certain of your personal data. You have the right to complain to the supervisory authority.\n" +
                            "\n" +
                            "Support Page\n" +
                            "https://support.parent-corp.example/hc/en-us\n" +
                            "\n" +
                            "ii. Inquiries\n" +
                            "\n" +
                            "If you wish to make an inquiry, to discuss, or to file a complaint with regard to the handling of personal information in connection with the App, please contact the Company after reviewing the Company's support page:https://support.parent-corp.example/hc/en-us\n" +
                            "\n" +
                            "iii. Data Protection Officers(DPO) \n" +
                            "Company elected the data protection officer is involved, properly and in a timely manner, in all issues which relate to the protection of personal data.\n" +
                            "\n" +
                            "Post: Data Protection Officer\n" +
                            "Parent Corp, Inc.\n" +
                            "Sample Tower, 1-2-3 Sample-cho, Sample-ku, \n" +
                            "Tokyo, Japan\n" +
                            "dpo@parent-corp.example\n" +
                            "\n" +
                            "\n" +
                            "iv. EU Representative\n" +
                            "\n" +
                            "Company appointed the EU Representative as below;\n" +
                            "\n" +
                            "Post: Parent Corp Inc. EU Representative\n" +
                            "SAMPLE // COUNSEL\n" +
                            "Beispielstrasse 1, 00000 Hamburg, Germany\n" +
                            "eu_representative@counsel.example\n" +
                            "\n" +
                            "\n" +
                            "v. Controller of your personal information and its contacts\n" +
                            "\n" +
                            "Sample Controller, Inc.\n" +
                            "Sample Tower, 1-2-3 Sample-cho Sample-ku,\n" +
                            "Tokyo, Japan\n" +
                            "https://support.parent-corp.example/hc/en-us\n" +
                            "\n" +
                            "\n" +
                            "5. Administration Policy\n" +
                            "\n" +
                            "i Amendment of this Privacy Policy\n" +
                            "\n" +
                            "The terms of this Privacy Policy may be revised or amended. Unless otherwise specified by the Company, the revised or amended Privacy Policy will come into effect when it is posted on this website\n" +
                            "\n" +
                            "ii Retention Policy\n" +
                            "\n" +
                            "Except as the case being necessary for the compliance of applicable law, regulation or order by the government, court or other applicable authority, the personal data will be deleted within three years after this App has closed.\n";
        } else {
            // The fallback branch covers every build source other than IOS and AMAZON.
            agreementTitle = "Privacy policy";
            // The fallback privacy text, used for any other build source, including a null one.
            agreementText = "Basic Policy regarding the Protection of Personal Information\n" +
                            "\n" +
                            "1. Basic Policy\n" +
                            "\n" +
                            "i. Protection of personal information\n" +
                            "\n" +
                            "The Company recognizes the importance of personal information, views the complete protection of personal information as its social responsibility, and promises to comply with the Act on the Protection of Personal Information, other relevant laws and regulations, guidelines, and the like, and to properly handle the personal information collected from the customers who use the Company's services and the Company App in accordance with this Policy.\n" +
                            "\n" +
                            "ii. Scope\n" +
                            "\n" +
                            "This Policy will apply to all of the Company's services provided by the Company. The personal information that will be collected and the purpose of use of such information will be specifically provided for each of the Company's services in the individual privacy policy for the Company's service.\n" +
                            "\n" +
                            "2. Handling of Personal Information\n" +
                            "\n" +
                            "i. Collection\n" +
                            "\n" +
                            "The Company will clearly state the purpose of use in the privacy policy and collect the personal information required for providing the Company's services through lawful and fair means.\n" +
                            "\n" +
                            "ii. Purpose of use\n" +
                            "\n" +
                            "The Company will only use the collected personal information for improving the quality of the Company's services, delivering ads, or for any other purpose of use set forth in the privacy policy, and the Company will not use such information for any other purpose without the customer's consent or in the absence of any law or regulation to the contrary.\n" +
                            "\n" +
                            "3. Administration System\n" +
                            "\n" +
                            "i. Appointment of administrator and creation of internal rules\n" +
                            "\n" +
                            "The Company has appointed a personal information protection administrator as the person responsible for the administration of the personal information. The Company has also created internal rules regarding the protection of personal information and is ensuring the proper handling of personal information.\n" +
                            "\n" +
                            "ii. Information security measures\n" +
                            "\n" +
                            "The Company restricts access to personal information for the purpose of preventing personal information from being leaked, destroyed, or damaged or for any other safety management purpose. The Company also provides training regarding the handling of personal information for its officers and employees who handle personal information.\n" +
                            "\n" +
                            "iii. Destruction of information\n" +
                            "\n" +
                            "When the Company reasonably determines that the collected personal information is unnecessary for the business operation of the Company's services or upon the expiration of the individually specified retention period, the Company will dispose the personal information in its possession.\n" +
                            "\n" +
                            "4. Provision to Third Parties\n" +
                            "\n" +
                            "i. Disclosure to third parties\n" +
                            "\n" +
                            "In the following cases, the Company may disclose personal information to third parties:\n" +
                            "\n" +
                            "・The Company outsources work to a third party to the extent necessary to achieve the purpose of use\n" +
                            "・The Company performs a merger, corporate spin-off, transfer of business, or disposes all or some of the Company's business, assets, or stock (including cases where it is performed in connection with bankruptcy or similar proceedings)\n" +
                            "・The Company requests the customer's consent for the disclosure and the customer gives such consent\n" +
                            "\n" +
                            "However, with regard to any information that has been statistically processed so that individual customers cannot be identified, the Company may use such information for purposes other than those listed above.\n" +
                            "\n" +
                            "ii. Disclosure at the request of a government body, local government, public agency, or the like\n" +
                            "\n" +
                            "In the following cases, the Company may disclose personal information to a public agency or the like:\n" +
                            "\n" +
                            "・Pursuant to laws and regulations (including any laws and regulations outside of the country of residence of the party that will be providing the information)\n" +
                            "・Disclosure is necessary to protect a person's life, body, or property, and it is difficult to obtain the consent of the customer\n" +
                            "・It is particularly necessary to improve public health or to promote the healthy development of children, and it is difficult to obtain the consent of the customer\n" +
                            "・There is a need to cooperate with the performance of administrative work provided for by law or regulation by a national government body, local government, or a contractor for such body, and obtaining the customer's consent may interfere with the performance of such administrative work\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "Privacy Policy\n" +
                            "\n" +
                            "This \"DragonSoul\" Application Privacy Policy (this \"Policy\") sets forth the handling of personal information on the \"DragonSoul\" game application for mobile devices (including any updated versions of the app and ancillary services thereof; the \"Company App\") provided by Placeholder Games, Inc. (the \"Company\"). With regard to matters that are not provided for in this Policy, please also review the \"Basic Policy regarding the Protection of Personal Information.\"\n" +
                            "\n" +
                            "\n" +
                            "1. Collection of Personal Information; Purpose of Use\n" +
                            "\n" +
                            "i List of information that will be collected\n" +
                            "\n" +
                            "The Company may collect the following information from you in connection with the provision of the App:\n" +
                            "\n" +
                            "・UID of mobile device\n" +
                            "・Country\n" +
                            "・Name of mobile device\n" +
                            "・MAC address\n" +
                            "・SSID\n" +
                            "・Time zone\n" +
                            "・IMEI\n" +
                            "・Email address\n" +
                            "・Installation source of the App\n" +
                            "・Advertising-related information\n" +
                            "・advertising ID\n" +
                            "・UID of the App\n" +
                            "・IP address\n" +
                            "・Facebook ID\n" +
                            "\n" +
                            "\n" +
                            "ii Purpose of use\n" +
                            "\n" +
                            "The Company will use the collected information for the following purposes:\n" +
                            "\n" +
                            "・Providing the services of the App\n" +
                            "・Transferring the usage of the App\n" +
                            "・Communication between users of the App\n" +
                            "・Communication between you and the Company\n" +
                            "・Achieving a secure and safe communication environment\n" +
                            "・Measuring, studying, and analyzing the usage of the App and the results of implementing various measures\n" +
                            "・Conducting marketing research and surveys\n" +
                            "・Improving the App and fixing bugs\n" +
                            "・Introducing various services, promotions, campaigns, events, etc. operated by the Company or a third party\n" +
                            "・Displaying advertisements and optimizing the content of such advertisements\n" +
                            "・Rectifying any violations of the Terms of Use\n" +
                            "・Handling inquiries (including identity verification)\n" +
                            "・Providing information to the third parties (including joint users) set forth in \"3. Provision to Third Parties; Information Collection Modules\"\n" +
                            "\n" +
                            "iii Legal basis\n" +
                            "\n" +
                            "The legal basis for the processing of your Personal Data is your consent.\n" +
                            "2. Provision to Third Parties; Information Collection Modules and International Transfer of Information\n" +
                            "\n" +
                            "i Provision to third parties\n" +
                            "\n" +
                            "In the cases set forth in \"4. Provision to Third Parties\" of the \"Basic Policy regarding the Protection of Personal Information,\" the Company may disclose personal information to third parties.\n" +
                            "\n" +
                            "ii Information collection modules\n" +
                            "\n" +
                            "The App contains the following information collection modules provided by the following third parties for purposes such as providing the features included in the App, displaying advertisements, and analyzing usage. With regard to the purpose of use of the information that will be collected or has been collected through such information collection modules, please review the privacy policy that is provided by each company providing an information collection module:\n" +
                            "\n" +
                            "・Google Inc. \"Google Analytics\" http://www.google.com/analytics/\n" +
                            "(To analyze traffic for improving the services of the App and marketing research purposes)\n" +
                            "・New Relic \"New Relic\" https://newrelic.com/\n" +
                            "(To study the crash reports for the App)\n" +
                            "・adjust K.K. \"adjust\" https://www.adjust.com\n" +
                            "(To identify and analyze the promotional effect for the App)\n" +
                            "・Zendesk \"Zendesk\" https://www.zendesk.com/\n" +
                            "(To provide customer support for the App)\n" +
                            "・Facebook \"Facebook\" https://www.facebook.com\n" +
                            "(To identify and analyze the promotional effect for the App)\n" +
                            "・Snowflake \"Snowflake\" https://www.snowflake.net/\n" +
                            "(To analyze traffic for improving the services of the App)\n" +
                            "\n" +
                            "iii International Transfer of Information\n" +
                            "\n" +
                            "Company may transfer information that Company collect about you to our affiliates or to other third parties that may be outside of your country. If you are located in the European Union origin, another country or jurisdiction, such locations may have laws governing data collection and use that differ from U.S. law. Please note that you are transferring such information and allowing Company or others to transfer such information, including personal information, to a country and jurisdiction that does not have the same data protection laws as your jurisdiction, and you consent to: (i) the transfer of such information to Vendor One, Inc., based in U.S and India, Parent Corp, Inc., based in Japan, Vendor Two, Inc., based on Japan, and Vendor Three, Inc., based in Japan; and (ii) their use and disclosure of such information.\n" +
                            "\n" +
                            "3. Method of Notices, Announcements, or Obtaining Consent; Method of User Involvement\n" +
                            "\n" +
                            "i Notices and announcements\n" +
                            "\n" +
                            "This Policy is posted and announced on the initial startup screen and the help page on the App as well as on the privacy policy link that is found on the download page for the App. The Company may amend this Policy, and any important changes will be announced on the App or each posting location. The amended Policy will apply starting from the time when it is posted on the App or each posting location.\n" +
                            "\n" +
                            "ii Method for obtaining consent\n" +
                            "\n" +
                            "Please use the App after you have reviewed and agreed to the Terms of Use and this Policy. By using the App (in the case of an amended Policy, by continuing to use the App after the amendment), you will be deemed to have agreed to this Policy. You can withdraw consent at any time. If you wish to make such request, please inform us by following the process described on our support page as follows. We will not collect personal information from anyone we have actual knowledge is under the age of sixteen (16).\n" +
                            "\n" +
                            "iii Suspension of collection and transmission of information\n" +
                            "\n" +
                            "You may stop the collection and transmission of information by deleting (uninstalling) the App from your mobile device.\n" +
                            "\n" +
                            "4. Request for Disclosure, Etc.; Inquiries\n" +
                            "\n" +
                            "i. Request for disclosure, correction, addition, deletion, suspension of use, etc.\n" +
                            "\n" +
                            "If you or your agent: (i) makes a request (a) to access, disclose, correct, or delete your personal information, (b) to restrict or suspend the use of your personal information, or (c) data portability; or (ii) exercise the right to object the use of your personal information, the Company will comply with such request without delay to the extent possible in accordance with laws and regulations.  If you wish to make such request, please inform us by following the process described on our support page as follows. Please note your account may be deactivated if you delete certain of your personal data. You have the right to complain to the supervisory authority.\n" +
                            "\n" +
                            "Support Page\n" +
                            "https://support.parent-corp.example/hc/en-us\n" +
                            "\n" +
                            "ii. Inquiries\n" +
                            "\n" +
                            "If you wish to make an inquiry, to discuss, or to file a complaint with regard to the handling of personal information in connection with the App, please contact the Company after reviewing the Company's support page:https://support.parent-corp.example/hc/en-us\n" +
                            "\n" +
                            "iii. Data Protection Officers(DPO) \n" +
                            "Company elected the data protection officer is involved, properly and in a timely manner, in all issues which relate to the protection of personal data.\n" +
                            "\n" +
                            "Post: Data Protection Officer\n" +
                            "Parent Corp, Inc.\n" +
                            "Sample Tower, 1-2-3 Sample-cho, Sample-ku, \n" +
                            "Tokyo, Japan\n" +
                            "dpo@parent-corp.example\n" +
                            "\n" +
                            "\n" +
                            "iv. EU Representative\n" +
                            "\n" +
                            "Company appointed the EU Representative as below;\n" +
                            "\n" +
                            "Post: Parent Corp Inc. EU Representative\n" +
                            "SAMPLE // COUNSEL\n" +
                            "Beispielstrasse 1, 00000 Hamburg, Germany\n" +
                            "eu_representative@counsel.example\n" +
                            "\n" +
                            "\n" +
                            "v. Controller of your personal information and its contacts\n" +
                            "\n" +
                            "Sample Controller, Inc.\n" +
                            "Sample Tower, 1-2-3 Sample-cho Sample-ku,\n" +
                            "Tokyo, Japan\n" +
                            "https://support.parent-corp.example/hc/en-us\n" +
                            "\n" +
                            "\n" +
                            "5. Administration Policy\n" +
                            "\n" +
                            "i Amendment of this Privacy Policy\n" +
                            "\n" +
                            "The terms of this Privacy Policy may be revised or amended. Unless otherwise specified by the Company, the revised or amended Privacy Policy will come into effect when it is posted on this website\n" +
                            "\n" +
                            "ii Retention Policy\n" +
                            "\n" +
                            "Except as the case being necessary for the compliance of applicable law, regulation or order by the government, court or other applicable authority, the personal data will be deleted within three years after this App has closed.\n";
        }

        // Runs after the build-source chain, so for the terms button both values chosen above are
        // replaced. The build source affects only the privacy view.
        if (terms) {
            // Overrides the privacy title set in whichever branch ran.
            agreementTitle = "Terms of service";
            // A single terms text used for every build source. Unlike the privacy text, it has no
            // per-build variants.
            agreementText = "Effective Date: November 18, 2016\n" +
                    "Revised Date: May 25th, 2018\n" +
                    "\n" +
                    "These Terms of Service (\"Terms of Service\") are an agreement between you and Placeholder Games, Inc. (\"PGI\"). PGI's Privacy Policy, which is currently located at http://game.placeholder-games.example/privacy_policy (the \"Privacy Policy\"), and PGI's Copyright Policy, which is currently located at http://game.placeholder-games.example/copyright_policy (the \"Copyright Policy\"), are hereby incorporated into these Terms of Service.\n" +
                    "\n" +
                    "Please carefully read these Terms of Service.\n" +
                    "\n" +
                    "By registering for an Account or otherwise using the Service (as defined below), you represent that:\n" +
                    "\n" +
                    "you are age 16 or older; and\n" +
                    "you understand and agree to these Terms of Service, and, if you are between the ages of 16 and 18, your legal guardian has reviewed and understands and agrees to these Terms of Service.\n" +
                    "BY INSTALLING, USING OR OTHERWISE ACCESSING THE SERVICE, YOU AGREE TO THESE TERMS OF SERVICE. IF YOU DO NOT AGREE TO THESE TERMS OF SERVICE, PLEASE DO NOT INSTALL, USE OR OTHERWISE ACCESS THE SERVICE. USE OF THE SERVICE IS VOID WHERE PROHIBITED.\n" +
                    "\n" +
                    "1. Certain Definitions\n" +
                    "A \"Device\" means any mobile or wireless computing device, for example a smartphone, that may be used to access the Service.\n" +
                    "The \"Service\" means (i) the websites located at parent-corp.example, support.parent-corp.example and corp.parent-corp.example (the \"Site\"), including any services, features and content accessible or downloadable from the Site, and (ii) any other PGI application, service or product licensed, downloaded or otherwise accessed by you through third party websites or sources.\n" +
                    "\"Service Materials\" means all information and materials that are part of the Service, including without limitation the following: any and all copyrightable material, including but not limited to software; the \"look and feel\" of the Service or any portion of the Service; the compilation and arrangement of the components of the Service or any portion of the Service; pictures or other graphics or images; text; audio or video; advertising copy; data; logos; domain names; trademarks, service marks or trade names; and User Content (as defined below).\n" +
                    "\"User Content\" means content and materials (including without limitation text, writings, photographs, graphics, images, comments, personally identifiable information, etc.), which the Service may invite or enable you and other users to create, submit, post, display, transmit, perform, publish or distribute communications, including by making the foregoing available to PGI and to other users of the Service, whether via e-mail or through online forums, message boards, messaging services, blogs or other functionality of the Service or portions of the Service.\n" +
                    "\"Virtual Currency\" means virtual coins, points or similar items that may be earned or obtained through the Service or otherwise purchased by you for legal tender or actual currency, subject to applicable law.\n" +
                    "\"Virtual Goods\" means virtual digital items, such as commodities, abilities or other goods that may be earned or obtained through the Service or otherwise purchased by you for legal tender or actual currency, or for Virtual Currency, subject to applicable law.\n" +
                    "\"Your Content\" means User Content that you make available in connection with the Service.\n" +
                    "2. License Grant and Restrictions\n" +
                    "PGI grants to you a limited, revocable, non-exclusive, non-sublicensable, non-transferable license to use and display the following: (a) the portions of the Service that are accessible from the Site without payment or made accessible from third party websites or sources via PGI's authorization without payment, and (b) such other portions of the Service accessible on a \"for-payment\" basis, provided that you have paid the applicable fees and met the applicable conditions. The foregoing license is (i) solely for your personal, non- commercial use; (ii) solely for a single computer to access the Site and solely on a Device to access applications; and (iii) subject to your compliance with these Terms of Service.\n" +
                    "\n" +
                    "You agree not to do or attempt to do any of the following:\n" +
                    "\n" +
                    "copy, adapt, modify, prepare derivative works based upon, distribute, license, sell, transfer, publicly display, publicly perform, transmit, broadcast, stream or otherwise exploit the Service or any portion of the Service, except as expressly permitted in these Terms of Service; or\n" +
                    "use the Service for any use or purpose other than as expressly permitted by these Terms of Service.\n" +
                    "Neither PGI nor any of the PGI Parties (as defined below) grant to you any licenses or rights except for the licenses and rights expressly granted in these Terms of Service. PGI and its licensors hereby reserve all rights not expressly granted by these Terms of Service. No license is granted hereunder by estoppel, implication or otherwise.\n" +
                    "\n" +
                    "3. Account Registration and Confidentiality\n" +
                    "By registering through the Service to play PGI games and access PGI services, we will establish an internal account specific to you as a user (\"Account\"). As part of this registration process, you may be requested to provide information about yourself in order to use the Service. You agree to provide and maintain true, accurate, complete and current information as requested by the Service. If you provide any information that is untrue, inaccurate, incomplete or not current, PGI has the right to suspend or terminate your Account and may prohibit you from using the Service at any time.\n" +
                    "\n" +
                    "You are responsible for maintaining the confidentiality of your Account. You agree to notify PGI immediately of any unauthorized use of your Account or any other breach of security related to your Account. You are responsible for all activities that occur under your Account whether or not you have knowledge of those activities.\n" +
                    "\n" +
                    "4. Service Materials\n" +
                    "The Service Materials are protected by applicable laws in both the United States and other jurisdictions, including but not limited to intellectual property laws. Any use, copying and/or dissemination of the Service Materials may be restricted by such laws. You agree not to (nor attempt to) license, modify, copy, publish, sell, transfer, transmit or exploit in any way, any portion of the Service or Service Materials other than (a) Your Content (as defined below), (b) the specific Service Materials set forth in the following paragraph of this Section or (c) as expressly permitted in writing by PGI and, if applicable, the third party owner(s) of such Service Materials. You are solely responsible for obtaining permission from such owner(s).\n" +
                    "\n" +
                    "You may use the following specific Service Materials only as expressly permitted in these Terms of Service:\n" +
                    "\n" +
                    "Share Image. A \"Share Image\" is a specific in-application image identified by PGI and enabled for sharing as expressly permitted as follows. You may make a Share Image available only to other PGI users and only via PGI's social networking service.\n" +
                    "Friend Code. A \"Friend Code\" is a specific code provided by PGI. Users may share a Friend Code only on Facebook and Twitter, and only as an invitation to join the Service to contacts on those third party services.\n" +
                    "Screen Capture. A \"Screen Capture\" is a screenshot saved by a user via an in-application function. Users may send Screen Captures solely to their contacts on Facebook and Twitter, and only in unmodified form.\n" +
                    "\n" +
                    "5. Ownership\n" +
                    "PGI and its licensors own all right, title and interest in and to the Service and the Service Materials, except for Your Content (as defined below) and except as otherwise expressly set forth in these Terms of Service. You shall not acquire any ownership rights whatsoever by downloading Service Materials or by purchasing any Virtual Currency or Virtual Goods (each as defined below).\n" +
                    "\n" +
                    "6. User Content/Your Content\n" +
                    "All User Content is the sole responsibility of the person from whom such User Content originated. PGI has no obligation to review, evaluate or otherwise monitor any User Content for any quality, including but not limited to accuracy or legality. PGI makes no warranties or other guarantees with respect to User Content and hereby disclaims any and all such warranties or guarantees.\n" +
                    "\n" +
                    "Your use of the Service is at your own risk. By using the Service, you may be exposed to User Content that is offensive, indecent or otherwise not in line with your expectations. You bear all risks associated with, the use of any User Content available in connection with the Service. PGI shall not be liable in any way for any User Content made available via the Service, including but not limited to any errors or omissions in any such User Content or any loss or damage of any kind resulting from any use of such User Content. You may notify PGI of User Content that you believe violates these Terms of Service, or other inappropriate user behavior, by following the process described on our support page located at https://help.placeholder-games.example/hc/en-us. Notwithstanding the foregoing, PGI reserves the right in its sole discretion to review, monitor, prohibit, edit, delete, disable access to or otherwise make unavailable any User Content (including without limitation Your Content) without notice for any reason or for no reason at any time.\n" +
                    "\n" +
                    "You agree that Your Content is not confidential and will not be returned to you. You warrant that Your Content is original to you and that you own all rights to Your Content, including the right to grant all of the rights and licenses in these Terms of Service without PGI incurring any obligations to any third party or liability arising out of its exercise of such rights and licenses.\n" +
                    "\n" +
                    "You hereby grant to PGI an irrevocable, perpetual, transferable, fully paid-up, royalty-free, worldwide license (including the right to sublicense and assign to third party) and right to copy, reproduce, fix, adapt, modify, create derivative works from, manufacture, commercialize, publish, distribute, sell, license, sublicense, transfer, lease, transmit, publicly display, publicly perform, or provide access to electronically, broadcast, communicate to the public by telecommunication, display, perform, enter into computer memory, and use and practice, in any way, your User Content as well as all modified and derivative works thereof in connection with our provision of the Service, including marketing and promotions of the Service. You also hereby grant to PGI the right to authorize others to exercise any of the rights granted to PGI under these Terms of Service. You further hereby grant to PGI the unconditional, irrevocable right to use and exploit your name, likeness and any other information or material included in any User Content and in connection with any User Content, without any obligation to you. Except as prohibited by law, you waive any rights of attribution and/or any moral rights you may have in Your Content, regardless of whether Your Content is altered or changed in any manner.\n" +
                    "\n" +
                    "PGI does not claim any ownership rights in Your Content and nothing in these Terms of Service is intended to restrict any rights that you may have to use and exploit Your Content. PGI has no obligation to monitor or enforce your intellectual property rights in or to Your Content. PGI has no obligation to accept, display, review, maintain or otherwise exploit any User Content.\n" +
                    "\n" +
                    "7. Virtual Currency and Virtual Goods\n" +
                    "The Service may include Virtual Currency and/or Virtual Goods. You have no right, title or interest in or to any such Virtual Goods or Virtual Currency appearing or originating in the Service except for the following: You will have a limited, personal, non-transferable, non-sublicensable, revocable license to use, solely within the Service, Virtual Goods and Virtual Currency that you have earned, purchased or otherwise obtained in a manner authorized by PGI. PGI may manage, regulate, control, modify or eliminate Virtual Currency and/or Virtual Goods at any time, with or without notice. PGI shall have no liability to you or any third party in the event that PGI exercises any such rights.\n" +
                    "\n" +
                    "The transfer of Virtual Currency and Virtual Goods is prohibited except where expressly authorized in the Service. Other than as expressly authorized in the Service, you shall not sell, redeem or otherwise transfer Virtual Currency or Virtual Goods to any person or entity, including but not limited to PGI, another User or any third party.\n" +
                    "\n" +
                    "You understand and agree that all sales of Virtual Currency and Virtual Goods are final and non-refundable, unless PGI (or the applicable third party platform provider) decides in its sole discretion to provide a refund. You agree that in the event that these Terms of Service, your Account, the Service as a whole or the applicable portion of the Service is terminated or discontinued for any reason, you will forfeit all Virtual Currency and Virtual Goods. PGI will have no liability to you in connection with that forfeiture.\n" +
                    "\n" +
                    "8. Restrictions and Rules\n" +
                    "As a condition of your use of the Service, and without limiting your other obligations under these Terms of Service, you agree to comply with the restrictions and rules set forth in this Section as well as any additional restrictions or rules (such as application-specific rules) set forth in the Service itself.\n" +
                    "\n" +
                    "You shall not create an Account or access the Service if you are under the age of 16\n" +
                    "You shall monitor your Account to restrict use by minors, and you will deny access to children under the age of 16. You accept full responsibility for any unauthorized use of your Account by minors. You are responsible for any use of your credit card or other payment instrument by minors\n" +
                    "You shall not rent, lease, sell, trade or otherwise transfer to anyone your Account or any virtual items or virtual currency associated with your Account\n" +
                    "You shall not use your Account for any commercial purpose, including but not limited to:\n" +
                    "any attempt to raise money for any party or any purpose\n" +
                    "advertising of any kind, including chain letters, junk e-mail or repetitive messages (e.g., spam)\n" +
                    "You shall not submit false refund requests to PGI or to any third party platform provider\n" +
                    "You shall not use your Account to engage in any illegal conduct\n" +
                    "You further agree not to:\n" +
                    "interfere with or disrupt the Service or servers or networks connected to the Service\n" +
                    "interfere with, disrupt or circumvent any feature of the Service that creates security or restricts or enforces limitations on use of or access to the Service\n" +
                    "be out of compliance with any requirements or policies of networks connected to the Service\n" +
                    "use the Service to violate any applicable law, whether intentionally or unintentionally\n" +
                    "use the Service to harm minors (or any other individual) in any way or to reveal any personal information about another individual\n" +
                    "defraud PGI or any other person or entity or engage in any \"pyramid scheme\" or similar activity\n" +
                    "impersonate any person or entity or misrepresent your relationship to or affiliation with a person or entity\n" +
                    "use the Service to post or otherwise distribute any information that is abusive, threatening, obscene, defamatory, libelous, or racially, sexually, religiously, or otherwise objectionable or offensive\n" +
                    "create any Account by automated means or false pretenses or use any other user's Account for any purpose, including to circumvent a suspension or ban, and/or\n" +
                    "use or distribute cheats, exploits, automation software, bots, hacks, mods or any unauthorized third party software designed to modify any user's experience with the Service.\n" +
                    "You also agree to comply with all applicable laws or other rules regarding online conduct and acceptable User Content, and you agree to comply with all applicable laws or other rules regarding the transmission of technical data exported from the United States or the country in which you reside.\n" +
                    "\n" +
                    "In addition, you agree not to use the Service or any portion of the Service to commit actions that PGI considers, in its sole discretion, to be detrimental in any way to the Service or to any user's enjoyment of the Service.\n" +
                    "\n" +
                    "PGI reserves the right to determine what conduct it considers to be in violation of the rules of use or otherwise outside the intent or spirit of these Terms of Service or the Service itself. PGI reserves the right to take action as a result, which may include terminating your Account and prohibiting you from using the Service.\n" +
                    "\n" +
                    "9. Feedback\n" +
                    "\"Feedback\" means any comments, suggestions or other feedback about, related to or in connection with, the Service that you provide to PGI. You agree that any Feedback shall be the exclusive property of PGI, and you hereby assign to PGI all rights, title and interest in and to all Feedback. You agree that, unless otherwise prohibited by applicable law, PGI may, without any compensation to you, use, sell and otherwise disclose or exploit the Feedback in any way and for any purpose.\n" +
                    "\n" +
                    "10. Changes to the Terms of Service and the Service\n" +
                    "PGI may, in its discretion and at any time, modify these Terms of Service and its Privacy Policy by posting the amended terms on the Site. You will be deemed to have accepted such changes by continuing to use the Service. Except as otherwise expressly stated, all amended terms shall automatically be effective immediately when posted.\n" +
                    "\n" +
                    "These Terms of Service may not be otherwise amended except in a writing (not an email) signed by you and PGI. To the extent the Terms of Service or Privacy Policy conflict with any other terms, policy or rules of PGI, the terms contained in these Terms of Service and in the Privacy Policy shall govern.\n" +
                    "\n" +
                    "Except as may be expressly specified otherwise by PGI with respect to paid portions of the Service, PGI reserves the right to add, change, suspend or discontinue the Service, or any aspect or feature of the Service, without notice or liability.\n" +
                    "\n" +
                    "11. Trademarks\n" +
                    "\"PGI,\" the PGI logo and other logos and product and service names are trademarks and service marks of, and are owned by, PGI or the PGI Parties. You may not use or display such trademarks in any manner, except as expressly set forth in these Terms of Service. All third party trademarks and service marks appearing on the Service are the property of their respective owners and all rights therein are reserved.\n" +
                    "\n" +
                    "12. Links to Third Party Websites\n" +
                    "The Service may contain links to third party websites or resources. PGI may remove any such links at any time for any reason or for no reason. You acknowledge and agree that PGI is not responsible or liable for the availability or accuracy of such websites or resources, or the content, products, or services on or available from such websites or resources. Such links do not imply any endorsement by PGI of, or relationship of PGI with, such websites or resources or the content, products, or services available from such websites or resources. You shall have sole responsibility for and you assume all risk arising from your use of any such websites or resources.\n" +
                    "\n" +
                    "13. Termination\n" +
                    "You may terminate your Account at any time and for any reason by following the process described on our support page located at https://help.placeholder-games.example/hc/en-us informing PGI that you wish to terminate your Account. PGI may terminate these Terms of Service, your Account, your access to the Service, the Service itself or any portion of the Service at any time and for any reason. PGI may also notify authorities or take any actions it deems appropriate (including without limitation suspending your Account and your access to the Service), without notice to you if PGI suspects or determines that you may have failed to comply with any provision of these Terms of Service or any other PGI policy or rule, or engaged in actions relating to or in the course of using the Service that may be illegal or cause liability, harm or other disruption for you, PGI, any third party or the Service itself.\n" +
                    "\n" +
                    "As the result of any termination, you will lose your Account and all associated information and data, which may include without limitation your game history, avatars, characters, achievements and Virtual Currency and Virtual Goods. You will not be entitled to and PGI will not be liable to you or any third party for any refund, reimbursement or other liability as a result of any termination (by you or by PGI) permitted under these Terms of Service for any reason. PGI reserves the right in its discretion to refuse to maintain an Account for, or provide the Service to, any individual.\n" +
                    "\n" +
                    "These Terms of Service will remain effective until terminated. You agree that the following sections of these Terms of Service will survive any termination of these Terms of Service, your Account or the Service:\n" +
                    "\n" +
                    "Section 4 (Service Materials); Section 5 (Ownership); Section 6 (User Content/Your Content); Section 7 (Virtual Currency and Virtual Goods); Section 9 (Feedback), Section 11 (Trademarks); Section 12 (Links to Third Party Websites); Section 13 (Termination); Section 14 (Disputes Between You and Other Users), Section 15 (Indemnification); Section 16 (Disclaimers of Warranties); Section 17 (Limitation of Liability); Section 18 (Governing Law and Equitable Remedies); Section 19 (Copyright Issues) and Section 20 (General Provisions).\n" +
                    "\n" +
                    "14. Disputes between You and Other Users\n" +
                    "You are solely responsible for your interaction with other users of the Service and other parties that you come in contact with through your use of the Service. PGI reserves the right, but has no obligation, to monitor and manage disputes between you and other users of the Service. You will fully cooperate with PGI to investigate any suspected unlawful, fraudulent or improper activity, including, without limitation, granting PGI access to any password-protected portions of your Account. PGI hereby disclaims any and all liability to you or any third party relating to any dispute between you and other users of the Service.\n" +
                    "\n" +
                    "15. Indemnification\n" +
                    "You agree to indemnify, defend and hold the PGI Parties harmless from and against any and all claims, liabilities, damages, losses, costs, expenses, fees (including reasonable attorneys' fees and court costs) due to or arising from information in your Account, any information you (or anyone accessing the Service using your Account) submit, post or transmit through the Service, as well as your (or anyone accessing the Service using your Account):\n" +
                    "\n" +
                    "use of the Service\n" +
                    "violation of these Terms of Service, and\n" +
                    "violation of any rights of any other person or entity.\n" +
                    "PGI may assume the exclusive defense and control of any matter within the scope of this section. You agree to cooperate with PGI and pay all expenses, with respect to any such matter.\n" +
                    "\n" +
                    "16. Disclaimer of Warranties\n" +
                    "YOU AGREE THAT THE SERVICE PROVIDED ON AN \"AS IS\" BASIS WITHOUT WARRANTIES OF ANY KIND, EITHER EXPRESS OR IMPLIED, INCLUDING, BUT NOT LIMITED TO, WARRANTIES OF TITLE OR IMPLIED WARRANTIES OF NON-INFRINGEMENT, MERCHANTABILITY OR FITNESS FOR A PARTICULAR PURPOSE. ALL USE OF THE SERVICE IS AT YOUR OWN RISK.\n" +
                    "\n" +
                    "WITHOUT LIMITING THE FOREGOING, NEITHER PGI NOR ITS AFFILIATES (DEFINED BELOW) OR SUBSIDIARIES, NOR ANY OF THEIR EMPLOYEES, DIRECTORS, AGENTS, ATTORNEYS, THIRD-PARTY CONTENT PROVIDERS, DISTRIBUTORS, LICENSEES OR LICENSORS (COLLECTIVELY, THE \"PGI PARTIES\") WARRANT THAT (A) THE SERVICE WILL MEET YOUR REQUIREMENTS OR (B) THE SERVICE MATERIALS OR USER CONTENT WILL BE VIEWABLE OR ACCESSIBLE OR (C) THE SERVICE WILL BE UNINTERRUPTED, TIMELY, SECURE OR ERROR-FREE. \"AFFILIATE\" MEANS ANY ENTITY THAT DIRECTLY OR INDIRECTLY CONTROLS, IS UNDER COMMON CONTROL, OR IS CONTROLLED BY PGI, INCLUDING BUT NOT LIMITED TO PARENT CORP, INC. AND PARENT CORP OVERSEAS, INC.\n" +
                    "\n" +
                    "17. Limitation of Liability\n" +
                    "THE PGI PARTIES SHALL NOT BE LIABLE TO YOU FOR ANY INDIRECT, INCIDENTAL, CONSEQUENTIAL, SPECIAL, PUNITIVE OR OTHER SIMILAR DAMAGES, INCLUDING BUT NOT LIMITED TO LOSS OF REVENUES, LOST PROFITS, LOST DATA OR BUSINESS INTERRUPTION OR OTHER INTANGIBLE LOSSES (HOWEVER SUCH LOSSES ARE QUALIFIED), ARISING OUT OF OR RELATING IN ANY WAY TO THESE TERMS OF SERVICE OR THE SERVICE ITSELF, WHETHER BASED ON CONTRACT, TORT OR ANY OTHER LEGAL THEORY, AND WHETHER OR NOT ANY PGI PARTY HAS BEEN ADVISED OF THE POSSIBILITY OF SUCH DAMAGES.\n" +
                    "\n" +
                    "THE PGI PARTIES SHALL NOT BE LIABLE TO YOU FOR MORE THAN THE AMOUNT YOU HAVE PAID TO PGI IN ACCORDANCE WITH THESE TERMS OF SERVICE IN THE SIX (6) MONTHS IMMEDIATELY PRECEDING THE DATE ON WHICH YOU FIRST ASSERT A CLAIM. YOU ACKNOWLEDGE AND AGREE THAT IF YOU HAVE NOT PAID ANY AMOUNT TO PGI DURING SUCH TIME PERIOD, YOUR SOLE REMEDY (AND THE PGI PARTIES' EXCLUSIVE LIABILITY) FOR ANY DISPUTE WITH PGI OR THE PGI PARTIES IS TO STOP USING THE SERVICE AND TO CANCEL YOUR ACCOUNT.\n" +
                    "\n" +
                    "Some jurisdictions do not allow the exclusion of certain warranties or the limitation or exclusion of liability for certain types of damages. Accordingly, some of the above disclaimers and limitations may not apply to you. To the extent that PGI or any other PGI Party may not, as a matter of applicable law, disclaim any warranty or limit its liability as set forth herein, the scope of such warranty and the extent of PGI's and any PGI Party's liability shall be the minimum permitted under such applicable law.\n" +
                    "\n" +
                    "18. Governing Law and Equitable Remedies\n" +
                    "These Terms of Service and any claim related to these Terms of Service or to the Service itself will be governed by the laws of the State of California without reference to its conflict of laws provisions. The exclusive jurisdiction and venue of any action with respect to the subject matter of these Terms of Service will be the state and federal courts located in San Francisco, California, and each of the parties hereto waives any objection to jurisdiction and venue in such courts. The parties specifically disclaim application of the United Nations Convention on Contracts for the International Sale of Goods.\n" +
                    "\n" +
                    "You acknowledge that your breach of these Terms of Service may result in immediate and irreparable harm to PGI for which remedies at law are inadequate. Accordingly, PGI shall be entitled to seek injunctive or other equitable relief (without the obligation to post any bond) in the event of any breach or anticipatory breach by you of these Terms of Service. You hereby irrevocably waive all rights to seek injunctive or other equitable relief.\n" +
                    "\n" +
                    "19. Copyright Issues\n" +
                    "PGI respects the intellectual property of others and asks that users of PGI's games and services do the same. Accordingly, without limiting any other provision of these Terms of Service, you may not upload, post, send or transmit to or through the Service any materials that violate third party intellectual property rights.\n" +
                    "\n" +
                    "If you believe that any copyrighted work owned by you has been copied or used in such a manner so as to constitute copyright infringement in connection with material or data provided through the Service, you may notify PGI's designated copyright agent for receiving claims of copyright infringement as follows:\n" +
                    "\n" +
                    "Placeholder Games, Inc.  \n" +
                    "100 Sample Street, Suite 100  \n" +
                    "San Francisco, CA 00000 \n" +
                    "Attention: Copyright Agent \n" +
                    "\n" +
                    "Email: copyright@placeholder-games.example\n" +
                    "\n" +
                    "Please note, however, that as referred to in more detail in PGI's Copyright Policy, certain legal requirements and restrictions apply with respect to such notices. You are encouraged to familiarize yourself with such requirements and restrictions before providing to us any notices of alleged copyright infringement.\n" +
                    "\n" +
                    "20. General Provisions\n" +
                    "a. You agree to be responsible for obtaining and maintaining all mobile devices and any other equipment needed for access to and use of the Service, and all charges related thereto.\n" +
                    "\n" +
                    "b. Upon PGI's request, you will provide to PGI any documentation, releases or other materials necessary to verify your compliance with these Terms of Service.\n" +
                    "\n" +
                    "c. PGI currently operates and controls the Service from the United States. The information and materials provided on the Service are not intended for distribution to or use by any person or entity in any jurisdiction where such distribution or use would be contrary to law or regulation or which would subject PGI to any registration requirement within such jurisdiction or country.\n" +
                    "\n" +
                    "d. PGI's failure to exercise or enforce any right or provision of these Terms of Service shall not constitute a waiver of such right or provision. No waiver by either party of any breach or default hereunder shall be deemed to be a waiver of any preceding or subsequent breach or default.\n" +
                    "\n" +
                    "e. The parties agree that if any provision of these Terms of Service is found by a court of competent jurisdiction to be invalid, the court should give effect to the parties' intentions as reflected in the provision and the other provisions of these Terms of Service shall remain in full force and effect.\n" +
                    "\n" +
                    "f. You shall not assign these Terms of Service to another person or entity without PGI's prior written consent.\n" +
                    "\n" +
                    "g. PGI shall not be liable for any delay or failure to perform resulting from causes outside its reasonable control, including without limitation any failure to perform hereunder due to acts of God, war, acts of civil or military authorities, terrorism, riots, embargoes, strikes, or energy shortages.\n" +
                    "\n" +
                    "h. You agree that these Terms of Service will not be construed against PGI by virtue of having drafted them. You hereby waive any and all defenses you may have based on the electronic form of these Terms of Service and the lack of a requirement that these Terms of Service must be signed.\n" +
                    "\n" +
                    "i. These Terms of Service, Privacy Policy, Copyright Policy and any additional policies and rules published by PGI, constitute the entire agreement between you and PGI with respect to your use of the Service and any other subject matter of these Terms of Service. Such terms supersede all prior understandings or agreements between you and PGI, whether electronic, oral or written, or whether established by custom or precedent.\n" +
                    "\n" +
                    "Contacting PGI\n" +
                    "To contact PGI, please follow the process described on our support page, located at https://help.placeholder-games.example/hc/en-us.\n";
        }

        // setInfo must return the prompt, so that show can be chained on the same object. The
        // constructor's second, third and fourth arguments are passed as fixed literals for both
        // agreement views.
        new ScrollPrompt(agreementTitle, true, 16, false)
                .setInfo(agreementText)
                .show();
    }
}
