/* Texts that the scripts show (common.js). */
var $lang = { repeatedLogin: "このユーザーは別の場所でログインしています。そのセッションを終了して、ここでログインしますか？" };
