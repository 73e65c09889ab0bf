/*
 * Shows a dialog that asks the user to allow ads or to buy the ad-free version, with its text
 * picked from a built-in table by the language index stored in SettingsInfo. The constructor only
 * stores its collaborators, and onCreate does all the view work. It inflates the layout, fills ten
 * labels from getLabelTexts in a fixed slot order and tints five icons. It then starts a thread
 * that waits 100 ms and posts back to the UI thread to draw a CircleView behind each icon. Clicks
 * on the two buttons go to the optional listener, or dismiss the dialog when there is none. The
 * context passed in must be an Activity, because the delayed step casts it to one to reach the UI
 * thread.
 */
package co.raldevex.qiblacompassarabic.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

/**
 * Acts as the click listener for both of its buttons and tells them apart by view id in onClick,
 * so no separate listener objects are created.
 */
public class ConsentWarningDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept because the delayed thread in onCreate needs it both to call runOnUiThread and to
     * construct the CircleView instances.
     */
    private final Context context;
    /**
     * Parsed with Color.parseColor when the circles are drawn, so it must stay a valid "#RRGGBB"
     * string or parsing throws at that point.
     */
    private final String ICON_BACKGROUND_COLOR = "#CADAF3";
    /**
     * Tint applied to every icon in iconViewArr right after the layout is inflated, before the
     * circles exist.
     */
    private final String ICON_COLOR = "#3066B7";
    /**
     * Five slots filled in onCreate from the icons of parts 1, 2, 3, 5 and 6, so part 4 has no
     * icon here and index 3 means part 5. Index 0 also supplies the size used for every circle.
     */
    private ImageView[] iconViewArr = new ImageView[5];
    /**
     * Parallel to iconViewArr, with the same index-to-part mapping. Each entry receives one added
     * CircleView, and the parent of entry 0 sets the circle centre for all five.
     */
    private LinearLayout[] iconBackgroundArr = new LinearLayout[5];
    private SettingsInfo settingsInfo;
    private CommonFunctions commonFunctions;
    /**
     * May be null. In that case both buttons simply dismiss the dialog instead of delegating.
     */
    private IDialogListenerListener listener;

    /**
     * Only stores references. No views exist until the dialog is shown and onCreate runs, so
     * nothing here touches the layout.
     */
    public ConsentWarningDialog(Context context, IDialogListenerListener listener) {
        super(context);
        this.context = context;
        this.settingsInfo = SettingsInfo.getInstance(context);
        this.commonFunctions = new CommonFunctions();
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape and corners show, instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_consent_warning_message);

        // These lookups only work after setContentView above. Called earlier they would return
        // null and the setOnClickListener calls would throw.
        TextView txtPosButton = findViewById(R.id.cdialog_txt_pos_button);
        TextView txtNegButton = findViewById(R.id.cdialog_txt_neg_button);
        txtPosButton.setOnClickListener(this);
        txtNegButton.setOnClickListener(this);

        TextView txtPartHeader = findViewById(R.id.cdialog_txt_part_header);
        TextView txtPart1 = findViewById(R.id.cdialog_txt_part_1);
        TextView txtPart2 = findViewById(R.id.cdialog_txt_part_2);
        TextView txtPart3 = findViewById(R.id.cdialog_txt_part_3);
        TextView txtPart4 = findViewById(R.id.cdialog_txt_part_4);
        TextView txtPart5 = findViewById(R.id.cdialog_txt_part_5);
        TextView txtPart6 = findViewById(R.id.cdialog_txt_part_6);
        TextView txtPartFooter = findViewById(R.id.cdialog_txt_part_footer);

        // Slot order is fixed: 0 header, 1 to 6 the six parts, 7 footer, 8 positive button, 9
        // negative button. Every language branch fills all ten, so none of these setText calls
        // receives null.
        String[] labelTextArr = getLabelTexts();
        txtPartHeader.setText(labelTextArr[0]);
        txtPart1.setText(labelTextArr[1]);
        txtPart2.setText(labelTextArr[2]);
        txtPart3.setText(labelTextArr[3]);
        txtPart4.setText(labelTextArr[4]);
        txtPart5.setText(labelTextArr[5]);
        txtPart6.setText(labelTextArr[6]);
        txtPartFooter.setText(labelTextArr[7]);
        txtPosButton.setText(labelTextArr[8]);
        txtNegButton.setText(labelTextArr[9]);
        // Part 4's icon is deliberately not collected, which is why these arrays hold five entries
        // for six text parts.
        iconViewArr[0] = findViewById(R.id.cdialog_img_part_1);
        iconViewArr[1] = findViewById(R.id.cdialog_img_part_2);
        iconViewArr[2] = findViewById(R.id.cdialog_img_part_3);
        iconViewArr[3] = findViewById(R.id.cdialog_img_part_5);
        iconViewArr[4] = findViewById(R.id.cdialog_img_part_6);
        iconBackgroundArr[0] = findViewById(R.id.cdialog_lyt_icon_background_1);
        iconBackgroundArr[1] = findViewById(R.id.cdialog_lyt_icon_background_2);
        iconBackgroundArr[2] = findViewById(R.id.cdialog_lyt_icon_background_3);
        iconBackgroundArr[3] = findViewById(R.id.cdialog_lyt_icon_background_5);
        iconBackgroundArr[4] = findViewById(R.id.cdialog_lyt_icon_background_6);

        // Parsed once outside the loop so the same int colour is reused for all five icons.
        final int iconColor = Color.parseColor(ICON_COLOR);
        for(int i=0; i<iconViewArr.length; i++) {
            commonFunctions.applyColorFilterToImageView(iconViewArr[i], iconColor);
        }

        // Wait briefly so the icons are measured before drawing their circle backgrounds
        new Thread(){
            @Override
            public void run() {
                try {
                    // If the layout pass has not finished when this wakes, getMeasuredWidth and
                    // getWidth return 0. The circles are then centred at 0,0 with radius 0 and
                    // effectively invisible.
                    Thread.sleep(100);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // View sizes are read here on the UI thread rather than in the
                            // background thread, since views may only be touched from the thread
                            // that created them.
                            int circleWidth = iconViewArr[0].getMeasuredWidth();
                            int circleHeight = iconViewArr[0].getMeasuredHeight();
                            // The centre comes from the first background's parent alone. Every
                            // circle uses the same centre and size, which assumes all five icon
                            // areas share one layout size.
                            int circleAreaWidth = ((View)iconBackgroundArr[0].getParent()).getWidth();
                            int circleAreaHeight = ((View)iconBackgroundArr[0].getParent()).getHeight();
                            int finalColor = Color.parseColor(ICON_BACKGROUND_COLOR);
                            // The radius is 13/20 of the icon's smaller side, computed in int
                            // arithmetic before becoming a float, so the fraction truncates. For
                            // example, with a 45x48 icon the smaller side is 45 and 45*13/20 =
                            // 585/20 = 29, not 29.25. That is larger than half the icon, so the
                            // circle extends beyond it by about 6 px on each side.
                            float radius = (circleWidth < circleHeight ? circleWidth * 13 / 20 : circleHeight * 13 / 20);
                            // Runs once per background. Each call adds a new CircleView, so
                            // running this block twice on the same dialog would stack duplicate
                            // circles.
                            for(int i=0; i<iconBackgroundArr.length; i++) {
                                CircleView circleView = new CircleView(context);
                                circleView.setColor(finalColor);
                                // The centre is half of the parent's width and height, e.g. a
                                // 120x96 area gives centre (60, 48).
                                circleView.setMeasurements(circleAreaWidth / 2, circleAreaHeight / 2, radius);
                                iconBackgroundArr[i].addView(circleView);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, only the stack trace is printed. No circles are
                    // added, but the dialog otherwise works.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Matches on view id, so clicks from any view other than the two buttons are ignored.
     */
    public void onClick(View v) {
        if(v.getId() == R.id.cdialog_txt_pos_button) {
            performOnPosButtonClicked();
        } else if (v.getId() == R.id.cdialog_txt_neg_button) {
            performOnNegButtonClicked();
        }
    }

    /**
     * When a listener is present the dialog does not dismiss itself, so the listener must close it
     * if that is wanted.
     */
    private void performOnPosButtonClicked() {
        if(listener != null) {
            listener.onPosButtonClicked();
        } else {
            dismiss();
        }
    }

    /**
     * Mirrors performOnPosButtonClicked, but forwards to onNegButtonClicked. The same ownership of
     * dismissal applies.
     */
    private void performOnNegButtonClicked() {
        if(listener != null) {
            listener.onNegButtonClicked();
        } else {
            dismiss();
        }
    }

    /**
     * Builds a fresh ten-entry array on every call from the language index in SettingsInfo.
     * Indices 1, 2, 9, 11, 14, 19, 20 and 21 have their own text, and every other value, including
     * unknown or out-of-range ones, falls through to English.
     */
    private String[] getLabelTexts() {

        int index = settingsInfo.getSelectedLanguageIndex();
        // Size 10 matches the ten label slots read in onCreate. Adding a slot means changing this
        // size, every branch below and the setText calls together.
        String[] ret = new String[10];

        // Each case ends with break inside its own block. Without the break, a matched language
        // would fall through and be overwritten by the next branch, ending with English.
        switch (index) {
            case 1: //tr
            {
                ret[0] = "Reklamların görüntülenemediğini farkettik. Bunun sebebi kasıtlı olarak reklam önleyici girişimlerde bulunman, ya da reklam izinlerini onaylamadığın için reklam sağlayıcıların reklam gösterememesi olabilir.\n\nBu kadar içerikten faydalanabilmen için emeklerini koyup, çalışanlar da haklarını alabilsinler istersen şunlardan birini yapmalısın:";
                ret[1] = "Bu mesaj kutusuna onay vererek ekrana gelecek, reklam izinlerini onaylayıp, reklamla kullanmaya devam edebilirsin";
                ret[2] = "Satın alım yaparak reklamsız sürüme yükseltebilirsin";
                ret[3] = "Reklam izinlerini verdikten sonra, ücret ödemek istemeyen kullanıcılara sunduğumuz (ana sayfa sağ alttaki hediye paketi) ÜCRETSİZ reklamsız kullanım için başta 1 kere reklam izleyip, yarım saat reklamsız kullan özelliğinden dilediğin kadar faydalanabilirsin";
                ret[4] = "Uygulamamızla onlarca farklı içerikten faydalanma şansına erişirken, biz bu imkan size sağlanabilsin diye";
                ret[5] = "Faydalandığınız içeriklerdeki metinlerin, seslerin, bilgi ve verilerin size ulaştırılması için ücret ödenen pek çok servis masraflarını";
                ret[6] = "Gece gündüz demeden çalışan mühendislerin, testçilerin, içerik sağlamak için çalışanların ödemelerini";
                ret[7] = "gerçekleştirmekteyiz, bunu hatırlatmak isteriz.";
                ret[8] = "Tamam";
                ret[9] = "Siz kazanmayın, hizmet edin...";
                break;
            }
            case 19: //pt
            {
                ret[0] = "Descobrimos que os anúncios não estão sendo exibidos. Isso pode ocorrer se você tentar algo para bloquear anúncios ou NÃO permitir que o aplicativo exiba anúncios pelos anunciantes.\n\nSe quiser que todos os funcionários deste aplicativo também possam ganhar a vida, você pode:";
                ret[1] = "Pressione 'OK' na parte inferior e permita anúncios e continue usando como tal, ou";
                ret[2] = "Compre 'Remover anúncios' e promova para um usuário PRO";
                ret[3] = "Depois de permitir anúncios, você pode obter o privilégio GRATUITO 'Sem anúncios' que fornecemos aos nossos usuários (na tela principal, o ícone de presente no canto inferior direito) e usar o aplicativo sem ser perturbado por anúncios em tela cheia. (quando você quiser)";
                ret[4] = "Embora você tenha as vantagens de muitos recursos deste aplicativo, para que você ainda use o aplicativo, continuamos pagando para: ";
                ret[5] = "Provedores de serviços para todos os textos, sons, informações e dados que você usa dentro do aplicativo,";
                ret[6] = "Engenheiros, testadores, trabalhadores, provedores de conteúdo que trabalham regularmente dia e noite";
                ret[7] = "por favor, apenas NÃO esqueça";
                ret[8] = "OK";
                ret[9] = "Eu não quero que você ganhe ..";
                break;
            }
            case 20: //es
            {
                ret[0] = "Descubrimos que no se muestran anuncios. Esto puede ocurrir si intentas algo para bloquear anuncios o NO permitiste que los anunciantes mostraran anuncios en la aplicación.\n\nSi deseas que todos los trabajadores de esta aplicación también puedan ganarse la vida, puedes:";
                ret[1] = "Presione 'OK' en la parte inferior y luego permita los anuncios y continúe usándolos como tales, o";
                ret[2] = "Compra 'Eliminar anuncios' y promociona a usuario PRO";
                ret[3] = "Después de permitir los anuncios, puede obtener el privilegio GRATUITO 'Sin anuncios' que hemos proporcionado a nuestros usuarios (en la pantalla principal, el ícono de regalo en la parte inferior derecha) y usar la aplicación sin que le molesten los anuncios en pantalla completa. (cuando quieras)";
                ret[4] = "Si bien tiene las ventajas de muchas funciones dentro de esta aplicación, para que pueda seguir usándola, seguimos pagando a: ";
                ret[5] = "Proveedores de servicios para todos los textos, sonidos, información y datos que utiliza dentro de la aplicación,";
                ret[6] = "Ingenieros, evaluadores, trabajadores, proveedores de contenido que trabajan regularmente día y noche.";
                ret[7] = "por favor simplemente no lo olvides";
                ret[8] = "OK";
                ret[9] = "No quiero que ganes..";
                break;
            }
            case 21: //sv
            {
                ret[0] = "Vi upptäckte att annonser inte visas. Detta kan inträffa antingen du försöker blockera annonser eller så har du INTE tillåtit appen för annonsörers visning av annonser.\n\nOm du vill att alla anställda för den här appen också ska kunna tjäna sitt uppehälle kan du:";
                ret[1] = "Tryck på 'OK' längst ned och tillåt sedan annonser och fortsätt använda som sådan, eller";
                ret[2] = "Köp 'Ta bort annonser' och marknadsför till en PRO";
                ret[3] = "När du har tillåtit annonser kan du få din GRATIS 'Utan annonser'-privilegium som vi har tillhandahållit våra användare (på huvudskärmen, presentikonen längst ner till höger) och använda appen utan att störas av helskärmsannonser. (när du vill)";
                ret[4] = "Medan du har fördelarna med många funktioner i den här appen, för att du fortfarande ska använda appen fortsätter vi att betala till: ";
                ret[5] = "Tjänsteleverantörer för alla texter, ljud, information och data som du använder i appen,";
                ret[6] = "Ingenjörer, testare, arbetare, innehållsleverantörer som arbetar regelbundet dag och natt";
                ret[7] = "snälla glöm bara INTE";
                ret[8] = "OK";
                ret[9] = "Jag vill inte att du ska tjäna..";
                break;
            }
            case 14: //it
            {
                ret[0] = "Abbiamo scoperto che gli annunci pubblicitari non vengono visualizzati. Ciò può verificarsi se provi qualcosa per bloccare gli annunci o NON hai consentito all'app di visualizzare annunci da parte degli inserzionisti.\n\nSe vuoi che anche tutti i lavoratori di questa app possano guadagnarsi da vivere, puoi:";
                ret[1] = "Premi 'OK' in basso, quindi consenti gli annunci e continua a utilizzare come tali, oppure";
                ret[2] = "Acquista 'Rimuovi annunci' e promuovilo a utente PRO";
                ret[3] = "Dopo aver consentito la pubblicità, puoi ottenere il privilegio GRATUITO 'Senza pubblicità' che abbiamo fornito ai nostri utenti (nella schermata principale, l'icona del regalo in basso a destra) e utilizzare l'app senza essere disturbato dalle pubblicità a schermo intero. (quando vuoi)";
                ret[4] = "Anche se usufruisci dei vantaggi di molte funzionalità all'interno di questa app, per farti continuare a utilizzare l'app, continuiamo a pagare a: ";
                ret[5] = "Fornitori di servizi per tutti i testi, suoni, informazioni e dati che utilizzi all'interno dell'app,";
                ret[6] = "Ingegneri, tester, lavoratori, fornitori di contenuti che lavorano regolarmente giorno e notte";
                ret[7] = "per favore, NON dimenticare";
                ret[8] = "OK";
                ret[9] = "Non voglio che tu guadagni..";
                break;
            }
            case 11: //de
            {
                ret[0] = "Wir haben festgestellt, dass keine Werbung angezeigt wird. Dies kann entweder passieren, wenn Sie versuchen, Anzeigen zu blockieren, oder Sie haben der App NICHT erlaubt, dass Werbetreibende Anzeigen schalten.\n\nWenn Sie möchten, dass alle Mitarbeiter dieser App auch ihren Lebensunterhalt verdienen können, können Sie:";
                ret[1] = "Klicken Sie unten auf „OK“, lassen Sie dann Werbung zu und verwenden Sie sie weiterhin als solche, oder";
                ret[2] = "Kaufen Sie „Anzeigen entfernen“ und machen Sie es zum PRO-Benutzer";
                ret[3] = "Nachdem Sie Anzeigen zugelassen haben, können Sie Ihr KOSTENLOSES „Ohne Werbung“-Privileg erhalten, das wir unseren Benutzern zur Verfügung gestellt haben (im Hauptbildschirm das Geschenksymbol unten rechts) und die App nutzen, ohne durch Vollbildanzeigen gestört zu werden. (wann immer du willst)";
                ret[4] = "Während Sie die Vorteile vieler Funktionen dieser App nutzen können, zahlen wir weiterhin dafür, dass Sie die App weiterhin nutzen können: ";
                ret[5] = "Dienstleister für alle Texte, Töne, Informationen und Daten, die Sie innerhalb der App nutzen,";
                ret[6] = "Ingenieure, Tester, Arbeiter, Inhaltsanbieter, die regelmäßig Tag und Nacht arbeiten";
                ret[7] = "Bitte vergessen Sie es einfach NICHT";
                ret[8] = "OK";
                ret[9] = "Ich möchte nicht, dass du verdienst ..";
                break;
            }
            case 9: //nl
            {
                ret[0] = "We hebben ontdekt dat er geen advertenties worden weergegeven. Dit kan gebeuren als u iets probeert om advertenties te blokkeren, of u heeft de app NIET toegestaan advertenties weer te geven door adverteerders.\n\nAls u wilt dat alle werknemers voor deze app ook hun brood kunnen verdienen, kunt u:";
                ret[1] = "Druk onderaan op 'OK' en sta vervolgens advertenties toe en blijf deze gebruiken, of";
                ret[2] = "Koop 'Advertenties verwijderen' en promoveer naar een PRO gebruiker";
                ret[3] = "Nadat u advertenties heeft toegestaan, kunt u het GRATIS 'Zonder advertenties'-privilege krijgen dat we aan onze gebruikers hebben verstrekt (in het hoofdscherm, het cadeaupictogram rechtsonder) en de app gebruiken zonder gestoord te worden door advertenties op volledig scherm. (wanneer je maar wilt).";
                ret[4] = "Hoewel u profiteert van de vele functies in deze app, blijven we betalen aan: ";
                ret[5] = "Dienstverleners voor alle teksten, geluiden, informatie en gegevens die u binnen de app gebruikt,";
                ret[6] = "Ingenieurs, testers, werkers, contentleveranciers die dag en nacht regelmatig aan de slag zijn";
                ret[7] = "vergeet het alsjeblieft NIET";
                ret[8] = "OK";
                ret[9] = "Ik wil niet dat je verdient..";
                break;
            }
            case 2: //fr
            {
                ret[0] = "Nous avons découvert que les publicités ne sont pas affichées. Cela peut se produire soit si vous avez essayé quelque chose pour bloquer les publicités, soit si vous n'avez PAS autorisé l'application à afficher des publicités par les annonceurs.\n\nSi vous souhaitez que tous les employés de cette application puissent également gagner leur vie, vous pouvez\u00a0:";
                ret[1] = "Appuyez sur «\u00a0OK\u00a0» en bas, puis autorisez les publicités et continuez à l'utiliser en tant que tel, ou";
                ret[2] = "Achetez « Supprimer les publicités » et faites la promotion auprès d'un utilisateur PRO";
                ret[3] = "Après avoir autorisé les publicités, vous pouvez obtenir votre privilège GRATUIT «\u00a0Sans publicité\u00a0» que nous avons fourni à nos utilisateurs (sur l'écran principal, l'icône de cadeau en bas à droite) et utiliser l'application sans être dérangé par les publicités en plein écran. (quand tu veux)";
                ret[4] = "Pendant que vous bénéficiez des avantages de nombreuses fonctionnalités de cette application, pour vous permettre de continuer à utiliser l'application, nous continuons à payer pour:";
                ret[5] = "Fournisseurs de services pour tous les textes, sons, informations et données que vous utilisez dans l'application,";
                ret[6] = "Ingénieurs, testeurs, travailleurs, fournisseurs de contenu qui travaillent régulièrement jour et nuit";
                ret[7] = "s'il te plait, n'oublie PAS";
                ret[8] = "OK";
                ret[9] = "Je ne veux pas que tu gagnes ..";
                break;
            }
            // Catches every index not handled above, so a language without its own table still
            // gets a complete set of English labels rather than nulls.
            default: //en
            {
                ret[0] = "We discovered that advertisements are not being displayed. This may occur either you try something to block ads or you did NOT allow the app for advertisers' displaying ads.\n\nIf you want that all workers of this app can also earn their livings you can:";
                ret[1] = "Press 'OK' at the bottom and then allow for ads and continue using as such, or";
                ret[2] = "Purchase 'Remove Ads' and promote to a pro user";
                ret[3] = "After allowing ads, you can get your FREE 'Without Ads' privilege that we have provided for our users (in the mainscreen, the gift icon at bottom right) and use the app without being disturbed by full screen ads whenever you want.";
                ret[4] = "While you are having the advantages of many features inside this app, to make you still use the app, we continue paying to: ";
                ret[5] = "Service providers for all texts, sounds, informations and datas that you use inside the app,";
                ret[6] = "Engineers, testers, workers, content providers who are working regularly day and night";
                ret[7] = "please just do NOT forget";
                ret[8] = "OK";
                ret[9] = "I don't want you to earn ..";
                break;
            }
        }

        // The array is new on each call, so callers may keep or change it without affecting later
        // calls.
        return ret;

    }

    /**
     * Implemented by whoever opens the dialog to react to the two buttons. Once a listener is
     * supplied, handling the button and closing the dialog are both its job.
     */
    public interface IDialogListenerListener {

        void onPosButtonClicked();
        void onNegButtonClicked();

    }

}
