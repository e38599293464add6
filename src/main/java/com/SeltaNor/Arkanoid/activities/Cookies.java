/*
 * Picks a notice about device identifiers and a label for a details link, both in one language
 * chosen by a short code. The constructor does all the work once: it lowercases the code, and a
 * switch fills msg with the notice body and msg2 with the link label. The two getters then only
 * return those fields. Codes with no case of their own get the English text from the default
 * branch. Several codes share the same pair of strings, so changing one language may mean editing
 * more than one case.
 */
package com.seltaNor.Arkanoid.activities;

public class Cookies {
    /**
     * msg holds the notice body and msg2 the label for the details link. Every branch of the
     * constructor's switch sets both, including the default, so neither is null once an instance
     * exists. They are package-private, so code in the same package can read or overwrite them
     * directly as well as through the getters.
     */
    String msg, msg2;

    /**
     * The lang code must not be null, because toLowerCase is called on it with no check, which
     * throws NullPointerException. Any other string is accepted. An empty or unknown code falls to
     * the default branch instead of failing.
     */
    public Cookies(String lang) {
        // Lowercasing first makes the match case-insensitive, since each case label is lowercase.
        // For example, "DE" and "De" both become "de" and take the German branch. Surrounding
        // spaces are not trimmed, so " de" matches no case and gets English.
        switch (lang.toLowerCase()){
            // "at" and "de" are given word-for-word the same German strings. A wording change to
            // one should be copied to the other, or the two codes will show different text.
            case "at":
                msg = "Wir verwenden Gerätekennungen, um Inhalte und Anzeigen zu personalisieren, Funktionen für soziale Medien anbieten zu können und die Zugriffe auf unsere App zu analysieren. Außerdem geben wir diese Kennungen und andere Informationen über Ihr Gerät an unsere Partner für soziale Medien, Werbung und Analysen weiter.";
                msg2 = "Details ansehen";
                break;
            // "be", "lu" and "nl" share identical Dutch strings. Each case repeats the literals
            // instead of falling through to a shared case, so all three must be kept in step by
            // hand.
            case "be":
                msg = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                msg2 = "Details weergeven";
                break;
            case "bg":
                msg = "Използваме идентификатори на устройствата, за да персонализираме съдържанието и рекламите, да предоставяме функции на социални медии и да анализираме трафика си. Също така споделяме такива идентификатори и друга информация от устройството Ви с партньорските си социални медии, рекламните си партньори и партньори за анализ.";
                msg2 = "Вижте подробности";
                break;
            // "cy" and "gr" carry the same Greek strings, duplicated in both cases.
            case "cy":
                msg = "Χρησιμοποιούμε αναγνωριστικά συσκευής για την εξατομίκευση περιεχομένου και διαφημίσεων, την παροχή λειτουργιών κοινωνικών μέσων και την ανάλυση της επισκεψιμότητάς μας. Επίσης, κοινοποιούμε αυτά τα αναγνωριστικά και άλλες πληροφορίες από τη συσκευή σας στους συνεργάτες κοινωνικών μέσων, διαφήμισης και αναλύσεων.";
                msg2 = "Προβολή λεπτομερειών";
                break;
            case "de":
                msg = "Wir verwenden Gerätekennungen, um Inhalte und Anzeigen zu personalisieren, Funktionen für soziale Medien anbieten zu können und die Zugriffe auf unsere App zu analysieren. Außerdem geben wir diese Kennungen und andere Informationen über Ihr Gerät an unsere Partner für soziale Medien, Werbung und Analysen weiter.";
                msg2 = "Details ansehen";
                break;
            case "dk":
                msg = "Vi bruger enhedsidentifikatorer til at vise dig personligt indhold og personlige annoncer, til at vise dig funktioner for sociale medier og til at analysere vores trafik. Vi deler også sådanne identifikatorer og andre oplysninger fra din enhed med vores partnere inden for sociale medier, vores annonceringspartnere og vores analysepartnere.";
                msg2 = "Få flere oplysninger";
                break;
            case "es":
                msg = "En este sitio se usan identificadores de dispositivo para personalizar el contenido y los anuncios, con el fin de ofrecer funciones de medios sociales y para analizar el tráfico. Además, compartimos estos identificadores y otra información sobre su dispositivo con nuestros partners de medios sociales, de publicidad y de análisis web.";
                msg2 = "Ver detalles";
                break;
            case "et":
                msg = "Kasutame seadmest pärit andmeid sisu ja reklaamide isikupärastamiseks, sotsiaalmeediafunktsioonide pakkumiseks ning liikluse analüüsimiseks. Jagame neid andmeid ja muud teie seadmest pärinevat teavet ka meie sotsiaalmeedia-, reklaami- ja analüüsipartneritega.";
                msg2 = "Kuva üksikasjad";
                break;
            case "fi":
                msg = "Käytämme laitetunnuksia tarjoamamme sisällön ja mainosten räätälöimiseen, sosiaalisen median ominaisuuksien tukemiseen ja kävijämäärämme analysoimiseen. Jaamme myös nämä tunnukset ja muita laitteeseesi liittyviä tietoja sosiaalisen median, mainosalan ja analytiikka-alan kumppaneillemme.";
                msg2 = "Näytä tiedot";
                break;
            case "fr":
                msg = "Les identifiants nous permettent de personnaliser le contenu et les annonces, d'offrir des fonctionnalités relatives aux médias sociaux et d'analyser notre trafic. Nous partageons également ces identifiants, ainsi que d'autres informations sur votre appareil avec nos partenaires de médias sociaux, de publicité et d'analyse.";
                msg2 = "En savoir plus";
                break;
            // "gb", "hr", "hu", "ie" and "mt" set exactly the same English pair as the default
            // branch. Removing any of these cases would not change what that code displays.
            case "gb":
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case "gr":
                msg = "Χρησιμοποιούμε αναγνωριστικά συσκευής για την εξατομίκευση περιεχομένου και διαφημίσεων, την παροχή λειτουργιών κοινωνικών μέσων και την ανάλυση της επισκεψιμότητάς μας. Επίσης, κοινοποιούμε αυτά τα αναγνωριστικά και άλλες πληροφορίες από τη συσκευή σας στους συνεργάτες κοινωνικών μέσων, διαφήμισης και αναλύσεων.";
                msg2 = "Προβολή λεπτομερειών";
                break;
            case "hr":
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case "hu":
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case "ie":
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case "it":
                msg = "Utilizziamo gli identificativi dei dispositivi per personalizzare i contenuti e gli annunci, fornire le funzioni dei social media e analizzare il nostro traffico. Inoltre, forniamo tali identificativi e altre informazioni relative ai dispositivi che utilizzi alle agenzie pubblicitarie, agli istituti che eseguono analisi dei dati web e ai social media nostri partner.";
                msg2 = "Visualizza dettagli";
                break;
            // This is the only branch where msg stops partway through a sentence and msg2 carries
            // on from it. If the label is shown right after the body, the two read as one
            // sentence. Any new wording here has to keep the two parts joinable.
            case "lt":
                msg = "Naudojame įrenginių identifikatorius norėdami suasmeninti turinį ir skelbimus, kad teiktume socialinės medijos funkcijas ir galėtume analizuoti savo srautą. Šiuos identifikatorius ir kitą iš jūsų įrenginio gautą informaciją bendriname su visuomeninės medijos, reklamavimo ir analizės partneriais. Žr.";
                msg2 = "išsamią informaciją";
                break;
            case "lu":
                msg = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                msg2 = "Details weergeven";
                break;
            case "lv":
                msg = "Mēs izmantojam ierīču identifikatorus, lai personalizētu saturu un reklāmas, nodrošinātu sociālo saziņas līdzekļu funkcijas un analizētu mūsu datplūsmu. Mēs arī kopīgojam šos identifikatorus un citu informāciju no jūsu ierīces savos sociālās saziņas līdzekļos, kā arī ar mūsu reklamēšanas un analīzes partneriem.";
                msg2 = "Skatīt detalizētu informāciju";
                break;
            case "mt":
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case "nl":
                msg = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                msg2 = "Details weergeven";
                break;
            case "pl":
                msg = "Wykorzystujemy identyfikatory urządzeń do personalizacji treści i reklam, aby oferować funkcje mediów społecznościowych i analizować ruch. Takie identyfikatory i inne informacje z Twojego urządzenia udostępniamy partnerom społecznościowym, reklamowym i analitycznym.";
                msg2 = "Zobacz szczegóły";
                break;
            case "pt":
                msg = "Utilizamos identificadores de dispositivo para personalizar conteúdo e anúncios, fornecer funcionalidades de redes sociais e analisar o nosso tráfego. Também partilhamos estes identificadores e outras informações do seu dispositivo com os nossos parceiros de redes sociais, publicidade e análise.";
                msg2 = "Ver detalhes";
                break;
            case "ro":
                msg = "Folosim identificatoare de dispozitive pentru a personaliza conținutul și anunțurile, pentru a oferi funcții media sociale și pentru a analiza traficul. De asemenea, le oferim partenerilor de media sociale, de publicitate și de analize aceste identificatoare, precum și alte informații de pe dispozitivul dvs.";
                msg2 = "Consultați detaliile";
                break;
            // "se" has its own strings. The codes "si" and "sk" that follow share one identical
            // pair with each other.
            case "se":
                msg = "Vi använder enhetsidentifierare för att anpassa innehållet och annonserna till användarna, tillhandahålla funktioner för sociala medier och analysera vår trafik. Vi vidarebefordrar sådana identifierare och annan information från din enhet till de sociala medier och annons- och analysföretag som vi samarbetar med.";
                msg2 = "Mer information";
                break;
            case "si":
                msg = "Na prispôsobenie obsahu a reklám, poskytovanie funkcií sociálnych médií a analýzu návštevnosti používame identifikátory zariadení. Tieto identifikátory a ďalšie informácie z vášho zariadenia poskytujeme aj našim partnerom v oblasti sociálnych médií, inzercie a analýzy.";
                msg2 = "Zobraziť podrobnosti";
                break;
            case "sk":
                msg = "Na prispôsobenie obsahu a reklám, poskytovanie funkcií sociálnych médií a analýzu návštevnosti používame identifikátory zariadení. Tieto identifikátory a ďalšie informácie z vášho zariadenia poskytujeme aj našim partnerom v oblasti sociálnych médií, inzercie a analýzy.";
                msg2 = "Zobraziť podrobnosti";
                break;
            // Any code not listed lands here, and so does the empty string. For example, "US"
            // lowercases to "us", matches no case and gets the English body with "See details".
            // This is what keeps both fields non-null for every non-null input.
            default:
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
        }
    }
    /**
     * Returns the notice body chosen when the object was built. No work happens here, so repeated
     * calls return the same string. The result can change only if code in the same package assigns
     * msg directly.
     */
    public String getMensajeCookies(){return msg;}
    /**
     * Returns the details-link label picked together with msg in the same switch branch, so the
     * label always belongs to the same language case as the body. It is never null for an instance
     * that was built successfully.
     */
    public String getMensajeMasInfo(){return msg2;}
}
