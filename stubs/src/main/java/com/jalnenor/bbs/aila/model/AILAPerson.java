// Stand-in for the maker's AILA directory access library (com.jalnenor.bbs.aila): a person entry
// as AilaAccess returns it (no caller reads a member of it).
package com.jalnenor.bbs.aila.model;

public class AILAPerson {
}
