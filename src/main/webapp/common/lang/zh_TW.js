/* Texts that the scripts show (common.js). */
var $lang = { repeatedLogin: "該用戶已在別處登錄。結束那裡的會話，在此登錄嗎？" };
