/*
 * Keeps one shared, static table that maps UI text keys to strings in a single language. The first
 * getValueByKey call on an empty table runs fillTranslations. That method passes each key with its
 * Russian, English and Kazakh texts to addValueToTranslations, which stores only the text for the
 * language that getCurrLanguage reports. Every caller shares the table, so clearTranslations
 * followed by any lookup rebuilds it for whatever language is current at that moment.
 */
package kz.lorrobex.pit_stop_kz;

import java.util.HashMap;

/**
 * Has only static members, so all lookups go through the one map below and no instance is needed.
 */
public class Z_Translations {
    /**
     * These three codes are compared with the result of getCurrLanguage to decide which of the
     * three texts passed for a key is kept.
     */
    public static String eng_code = "en";
    public static String kaz_code = "kz";
    public static String rus_code = "ru";
    /**
     * Holds at most one string per key, in the language that was current when the table was
     * filled. The reference is final but the contents change through put and clear. A size of zero
     * is what getValueByKey takes to mean the table has not been filled.
     */
    public final static HashMap<String, String> translations = new HashMap<String, String>();

    /**
     * After this call the map is empty, so the next getValueByKey refills it and picks texts by
     * the language current at that point. This is the path by which a change of language would
     * take effect.
     */
    public static void clearTranslations() {
        translations.clear();
    }

    /**
     * Stores exactly one of the three values, or none. If the current language matches none of the
     * codes, the key is never stored and a later lookup of it returns null. HashMap.put replaces
     * any earlier value under the same key, so the last call for a key wins. Example: with the
     * language "ru", the call for "save" stores "Сохранить" and ignores both empty arguments.
     */
    public static void addValueToTranslations(String key, String rus_value, String eng_value, String kaz_value) {
        // contentEquals compares characters, not references, so a code built at run time still
        // matches. The checks run Russian, then English, then Kazakh, and each branch reads
        // getCurrLanguage again.
        if (getCurrLanguage().contentEquals(rus_code))
            translations.put(key, rus_value);
        else if (getCurrLanguage().contentEquals(eng_code))
            translations.put(key, eng_value);
        else if (getCurrLanguage().contentEquals(kaz_code))
            translations.put(key, kaz_value);
    }

    /**
     * Registers every key in one pass and does not clear the map first, so a repeated call just
     * overwrites the same keys. Each English and Kazakh argument is an empty string. Under "en" or
     * "kz" these keys would therefore map to "" rather than be absent, and getValueByKey would
     * return "" instead of null.
     */
    public static void fillTranslations() {
        addValueToTranslations("fieldIsNecessary", "Поле обязательно для заполнения", "", "");
        addValueToTranslations("mobilePhoneAndMail", "Номер мобильного или \u0435-mail", "", "");
        addValueToTranslations("password", "Пароль", "", "");
        addValueToTranslations("forgetPassword", "Забыли пароль?", "", "");
        addValueToTranslations("fillEmailOrPhone", "Укажите e-mail или номер сотового телефона, указанного при регистрации, и мы вышлем Вам на e-mail инструкцию по восстановлению пароля.", "", "");
        addValueToTranslations("send", "Отправить", "", "");
        addValueToTranslations("cancel", "Отменить", "", "");
        addValueToTranslations("enter", "Войти", "", "");
        addValueToTranslations("register", "Регистрация", "", "");
        addValueToTranslations("rememberLogin", "Запомнить логин", "", "");
        addValueToTranslations("emailAddress", "Адрес электронной почты", "", "");
        addValueToTranslations("mobilePhoneNumber", "Номер мобильного телефона", "", "");
        addValueToTranslations("surname", "Фамилия", "", "");
        addValueToTranslations("enterCorrectEmailAddress", "Введите корректный e-mail адрес", "", "");
        addValueToTranslations("enterCorrectPhoneNumber", "Введите корректный номер телефона", "", "");
        // This text ends without the number it refers to, and "symbols" holds only the unit word.
        // Each reads as a full sentence only when a count is placed between them.
        addValueToTranslations("passwordLengthMustBeNotLess", "Длина пароля должна составлять не менее", "", "");
        addValueToTranslations("symbols", "символов", "", "");
        addValueToTranslations("name", "Имя", "", "");
        addValueToTranslations("middlename", "Отчество", "", "");
        addValueToTranslations("nickname", "Псевдоним", "", "");
        addValueToTranslations("whatIsYourSex", "Как к Вам обращаться?", "", "");
        addValueToTranslations("pressToSelect", "Нажмите для выбора", "", "");
        addValueToTranslations("whatIsYourBirthdate", "Когда Вы родились?", "", "");
        addValueToTranslations("secretQuestions", "Секретный вопрос", "", "");
        addValueToTranslations("selectSecretQuestion", "Выберите секретный вопрос", "", "");
        addValueToTranslations("AnswerForSecretQ", "Ответ на секретный вопрос", "", "");
        addValueToTranslations("emailIsUsed", "Данный e-mail уже используется", "", "");
        addValueToTranslations("phoneIsUsed", "Данный телефон уже используется", "", "");
        addValueToTranslations("selectQuestion", "Выберите вопрос", "", "");
        addValueToTranslations("fillNecessaryFields", "Пожалуйста, заполните корректно поля, отмеченные звездочкой (*)", "", "");
        // The two step labels follow the "Шаг N из 2" pattern, so the text assumes a registration
        // flow of exactly two steps.
        addValueToTranslations("registerPartOne", "Шаг 1 из 2", "", "");
        addValueToTranslations("registerPartTwo", "Шаг 2 из 2", "", "");
        addValueToTranslations("further", "Далее", "", "");
        addValueToTranslations("signUp", "Зарегистрироваться", "", "");
        addValueToTranslations("profile", "Профиль", "", "");
        addValueToTranslations("payments", "Платежи", "", "");
        addValueToTranslations("add_pay", "Добавить/Оплатить", "", "");
        // Despite the key names, "my_contracts" holds the "show all" label, while the "My
        // contracts" heading is stored under "my_contracts_text".
        addValueToTranslations("my_contracts", "Показать все", "", "");
        addValueToTranslations("my_contracts_text", "Мои контракты", "", "");
        addValueToTranslations("news", "Новости", "", "");
        addValueToTranslations("commonNews", "Общие новости", "", "");
        addValueToTranslations("allCompanies", "Каталог компаний", "", "");
        addValueToTranslations("companies", "Компании", "", "");
        addValueToTranslations("other", "Другое", "", "");
        addValueToTranslations("settings", "Настройки", "", "");
        addValueToTranslations("logout", "Выход", "", "");
        addValueToTranslations("selectCardType", "Выберите тип Вашей платежной карты", "", "");
        addValueToTranslations("selectBankType", "Какой банк Вам ее выдал", "", "");
        addValueToTranslations("enterSummToPay", "Введите сумму к оплате (в тг.)", "", "");
        addValueToTranslations("selectProvider", "Выберите поставщика услуги", "", "");
        addValueToTranslations("enterPhoneNumber", "Введите номер телефона", "", "");
        addValueToTranslations("enterContractNumber", "Введите номер контракта", "", "");
        addValueToTranslations("wrongNumberFormat", "Неверный формат номера", "", "");
        addValueToTranslations("contractNotFoundCheckSpelling", "Контракт не найден. Проверьте написание.", "", "");
        addValueToTranslations("checkingConract", "Проверка контракта", "", "");
        addValueToTranslations("selectContract", "Выберите контракт", "", "");
        addValueToTranslations("cardType", "Выберите тип карты", "", "");
        addValueToTranslations("bankType", "Выберите банк", "", "");
        addValueToTranslations("accessingEpay", "Обращение к платежной системе", "", "");
        addValueToTranslations("addingContract", "Добавление контракта", "", "");
        // The text ends on "or we will name it" and does not include the name itself.
        addValueToTranslations("setContractTitleOr", "Укажите название для контракта. Или мы назовем его", "", "");
        addValueToTranslations("setContractTitleNew", "Укажите новое название для контракта.", "", "");
        addValueToTranslations("confirmContractDeletion", "Вы уверены что хотите удалить контракт?", "", "");
        addValueToTranslations("confirmNewsDeletion", "Вы уверены что хотите удалить новость?", "", "");
        addValueToTranslations("save", "Сохранить", "", "");
        addValueToTranslations("delete", "Удалить", "", "");
        addValueToTranslations("attention", "Внимание!", "", "");
        addValueToTranslations("contractWasAdded", "Данный контракт уже заведен!", "", "");
        addValueToTranslations("pay", "Оплатить", "", "");
        addValueToTranslations("addContractWithoutPay", "Добавить контракт (без оплаты)", "", "");
        addValueToTranslations("servicesCatalog", "Каталог поставщиков услуг", "", "");
        addValueToTranslations("categoryIsEmpty", "В данный момент категория пустая", "", "");
        addValueToTranslations("shareYourThoughts", "Поделитесь своими мыслями...", "", "");
        addValueToTranslations("refreshStatus", "Обновить статус", "", "");
        addValueToTranslations("tellUsWhatYouThink", "Расскажите нам о чем Вы думаете.", "", "");
        addValueToTranslations("lookPreviousComments", "Просмотр предыдущих комментариев...", "", "");
        addValueToTranslations("noMoreInteresting", "Больше не интересно", "", "");
        addValueToTranslations("interestingToMe", "Мне интересно", "", "");
        addValueToTranslations("confirmPhoneAndMail", "Подтвердить телефон и e-mail", "", "");
        addValueToTranslations("confirmingData", "Подтвердите контактные данные", "", "");
        addValueToTranslations("codeForEmailConfirming", "Код для подтверждения e-mail", "", "");
        addValueToTranslations("enterCode", "Введите код", "", "");
        addValueToTranslations("codeForPhoneConfirming", "Код для подтверждения номера телефона", "", "");
        addValueToTranslations("phoneNumber", "Номер телефона", "", "");
        addValueToTranslations("forThisOperationConfirmPhoneANdMail", "Для совершения данной операции необходимо подтвердить номер телефона и e-mail", "", "");
        addValueToTranslations("confirmationInstructions", "На Ваш телефон и e-mail были высланы коды подтверждения. Введите их в соответствующие поля. Если Вы не получили сообщений, проверьте правильность написания Ваших контактов и отправьте коды повторно.", "", "");
        addValueToTranslations("confirm", "Подтвердить", "", "");
        addValueToTranslations("sendCodeAgain", "Выслать код повторно", "", "");
        addValueToTranslations("commissionCalcuation", "Расчет комиссии", "", "");
        addValueToTranslations("select", "Выбрать", "", "");
        addValueToTranslations("paymentsHistory", "История платежей", "", "");
        addValueToTranslations("pleaseWait", "Пожалуйста подождите", "", "");
        addValueToTranslations("refreshingData", "Обновление данных", "", "");
        // "selectProvider" was already registered above with the same texts. This put replaces
        // that entry with an identical value, so the map still holds one entry for the key.
        addValueToTranslations("selectProvider", "Выберите поставщика услуги", "", "");
        addValueToTranslations("exitConfirm", "Вы действительно хотите выйти?", "", "");
        addValueToTranslations("yes", "Да", "", "");
        addValueToTranslations("no", "Нет", "", "");
        addValueToTranslations("politicsConfirm", "Чтобы зарегистрироваться в service.example нужно согласиться с нашей политикой конфиденциальности.", "", "");
        addValueToTranslations("confPolitics", "Политика конфиденциальности", "", "");
        addValueToTranslations("myCards", "Мои карты", "", "");
        addValueToTranslations("", "", "", "");
        addValueToTranslations("", "", "", "");
        addValueToTranslations("", "", "", "");
        addValueToTranslations("", "", "", "");
    }

    /**
     * Fills the table lazily, and the first lookup pays the cost of loading every key. Trace: on
     * the first call getValueByKey("yes") finds size 0 and runs fillTranslations with "ru". It
     * then returns "Да". A key that was never registered returns null, because that is what
     * HashMap.get gives for an absent key.
     */
    public static String getValueByKey(String key) {
        // The table is refilled only when it is completely empty, that is, before first use or
        // after clearTranslations. Lookups on a partly filled map do not trigger a refill.
        if (translations.size() < 1) {
            fillTranslations();
        }
        return translations.get(key);
    }

    /**
     * The language is fixed here, and this value alone decides which text addValueToTranslations
     * keeps. While it returns "ru", only the Russian branch is taken.
     */
    public static String getCurrLanguage() {
        return "ru";
    }
}
