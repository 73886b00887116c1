/* Texts that the scripts show (common.js). */
var $lang = { repeatedLogin: "This user is logged in elsewhere. End that session and log in here?" };
