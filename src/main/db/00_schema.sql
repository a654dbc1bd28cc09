-- The bundled database (the build turns these files, in name order, into the assets img1..img4).
-- Only the "rus" tables: Z_Utils.getCurrentLanguage() gives "rus" unless the locale is exactly "kz".
PRAGMA user_version = 1;
CREATE TABLE test_kz_t (id INTEGER PRIMARY KEY, number TEXT NOT NULL, question TEXT, answers TEXT,
    right TEXT NOT NULL, picture_priz TEXT, picture_number TEXT, part TEXT, note TEXT NOT NULL DEFAULT '');
CREATE TABLE test_theme_rus (ch_id INTEGER, nam TEXT, type INTEGER, note TEXT NOT NULL DEFAULT '');
CREATE TABLE chapters_table_rus (ch_id TEXT, type TEXT, chapter TEXT);
CREATE TABLE rules_t (rule_chapter TEXT, rule_punkt TEXT, rule_text TEXT, note TEXT NOT NULL DEFAULT '');
CREATE TABLE fines_t (stat TEXT, fine TEXT, amount TEXT NOT NULL, type TEXT);
CREATE TABLE medical_rus (ch_id TEXT, text TEXT);
CREATE TABLE after_before_text_rus (number TEXT, type TEXT, before_text TEXT, after_text TEXT NOT NULL DEFAULT '');
CREATE TABLE signs_rus (chapter TEXT, number TEXT, title TEXT, descr TEXT);
CREATE TABLE layout_rus (chapter TEXT, number TEXT, text TEXT);
