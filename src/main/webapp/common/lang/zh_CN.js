/* Texts that the scripts show (common.js). */
var $lang = { repeatedLogin: "该用户已在别处登录。结束那里的会话，在此登录吗？" };
