package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN;

/**
 * 
 * Additional TextTypeEnums for the user management modules.
 * 
 */
public enum FDT_UMTextType implements DisplayTextTransformerN.TextType {
	
	TEXTTYPE_UM_PROFILE_TYPE(9500L), 
	TEXTTYPE_UM_PROFILE_OWNER(9501L),
	TEXTTYPE_UM_USR_SPONSOREDBY(9502L),
	TEXTTYPE_UM_OBJSTATE(9503L),
	TEXTTYPE_UM_GRP_TOPTYPE(9504L),
	TEXTTYPE_UM_GRP_SUBTYPE(9505L),

	;
	
	Long cId = null;

	/**
	 * Each constant registers itself under its id while the enum class initializes, so lookups by
	 * id only find these types after FDT_UMTextType has been loaded.
	 */
	private FDT_UMTextType(Long pId) {
		cId = pId;
		// Registers this text type by its id for later lookup
		DisplayTextTransformerN.FDT_TextType.setTextTypeById(pId, this);
	}

	@Override
	public final Long getId() {
		return cId;
	}

	@Override
	public final String toString() {
		// Appends the id to the constant name, for example TEXTTYPE_UM_OBJSTATE(9503).
		return (super.toString() + "(" + cId + ")");
	}

}
