/*
 * Holds the header settings for one class variant: package, class name, superclass, implemented
 * interfaces, imports, class comment and table name. A config is filled from Properties, from
 * explicit values, or by expanding another config. Expansion substitutes the SCHEMA, TABLE_NAME
 * and ENTITY_NAME parameters into every string field except variant. It also turns the expanded
 * superclass name into a Class through reflection.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;

import java.util.Properties;

public class DCGHeaderConfig {

	/**
	 * Copied unchanged by expansion; it is never run through a template.
	 */
	String variant;
	String dcPack;
	String dcClassName;
	String dcSuperClassName;
	/**
	 * Resolved form of dcSuperClassName; it may be null.
	 */
	Class dcSuperClass;
	String dcImplInterfaces;
	String dcImports;
	String dcClassComment;
	String tableName;
	
	/**
	 * Missing keys leave their fields null. dcSuperClass is not resolved here, so it stays null
	 * until expand builds a new config.
	 */
	public DCGHeaderConfig(String variant, Properties dcgConfig) {
		this.variant = variant;
		this.dcPack = dcgConfig.getProperty("Package");
		this.dcClassName = dcgConfig.getProperty("DCClassName");
		this.dcSuperClassName = dcgConfig.getProperty("Superclass");
		this.dcImplInterfaces = dcgConfig.getProperty("ImplementedInterfaces");
		this.dcImports = dcgConfig.getProperty("Imports");
		this.dcClassComment = dcgConfig.getProperty("ClassComment");
		this.tableName = dcgConfig.getProperty("Tablename");
	}

	public DCGHeaderConfig(String variant, String dcPack, String dcClassName, Class dcSuperClass, String dcImplInterfaces,
			String dcImports, String dcClassComment, String tableName) {
		super();
		this.variant = variant;
		this.dcPack = dcPack;
		this.dcClassName = dcClassName;
		// A null superclass (none chosen) is kept as null; the header then names DataCarrier.
		this.dcSuperClassName = dcSuperClass == null ? null : dcSuperClass.getName();
		this.dcSuperClass = dcSuperClass;
		this.dcImplInterfaces = dcImplInterfaces;
		this.dcImports = dcImports;
		this.dcClassComment = dcClassComment;
		this.tableName = tableName;
	}

	/**
	 * Reads cfg only through getters, so the source config is left unchanged and can be expanded
	 * again for other tables.
	 */
	public DCGHeaderConfig(DCGHeaderConfig cfg, final String dbSchema, final String dbTable, final String entityName) {
		super();
		this.variant = cfg.getVariant();
		this.dcPack = expandTemplate(cfg.getDcPack(), dbSchema, dbTable, entityName);
		this.dcClassName = expandTemplate(cfg.getDcClassName(), dbSchema, dbTable, entityName);
		this.dcSuperClassName = expandTemplate(cfg.getDcSuperClassName(), dbSchema, dbTable, entityName);
		// dcSuperClass is assigned only in this branch; otherwise it stays null.
		if( StringTool.emptyToNull(this.dcSuperClassName) != null ) {
			this.dcSuperClass = ReflectTool.classForName(this.dcSuperClassName);
		}
		this.dcImplInterfaces = expandTemplate(cfg.getDcImplInterfaces(), dbSchema, dbTable, entityName);
		this.dcImports = expandTemplate(cfg.getDcImports(), dbSchema, dbTable, entityName);
		this.dcClassComment = expandTemplate(cfg.getDcClassComment(), dbSchema, dbTable, entityName);
		this.tableName = expandTemplate(cfg.getTableName(), dbSchema, dbTable, entityName);
	}

	public String getDcPack() {
		return dcPack;
	}

	public void setDcPack(String dcPack) {
		this.dcPack = dcPack;
	}

	public String getDcClassName() {
		return dcClassName;
	}

	public void setDcClassName(String dcClassName) {
		this.dcClassName = dcClassName;
	}

	public String getDcImplInterfaces() {
		return dcImplInterfaces;
	}

	public void setDcImplInterfaces(String dcImplInterfaces) {
		this.dcImplInterfaces = dcImplInterfaces;
	}

	public String getDcImports() {
		return dcImports;
	}

	public void setDcImports(String dcImports) {
		this.dcImports = dcImports;
	}

	public String getDcClassComment() {
		return dcClassComment;
	}

	public void setDcClassComment(String dcClassComment) {
		this.dcClassComment = dcClassComment;
	}

	public Class getDcSuperClass() {
		return dcSuperClass;
	}

	/**
	 * Does not update dcSuperClassName, so the name and the Class can differ after this call.
	 */
	public void setDcSuperClass(Class dcSuperClass) {
		this.dcSuperClass = dcSuperClass;
	}

	public String getVariant() {
		return variant;
	}

	public void setVariant(String variant) {
		this.variant = variant;
	}
	
	/**
	 * Returns a fresh expanded copy, for example one per table, built from a shared template
	 * config.
	 */
	public DCGHeaderConfig expand(final String dbSchema, final String dbTable, final String entityName) {
		return new DCGHeaderConfig( this, dbSchema, dbTable, entityName);
	}
	
	/**
	 * Names and values are paired by array position, so index 1 pairs TABLE_NAME with dbTable.
	 * Template.expand takes the values before the names.
	 */
	public static String expandTemplate(final String template, final String dbSchema, final String dbTable, final String entityName) {
		String[] paramNames = {"SCHEMA", "TABLE_NAME", "ENTITY_NAME"};
		Object[] paramValues = {dbSchema, dbTable, entityName};
		return Template.expand( template, paramValues, paramNames);
	}

	public String getDcSuperClassName() {
		return dcSuperClassName;
	}

	/**
	 * Does not resolve or clear dcSuperClass.
	 */
	public void setDcSuperClassName(String dcSuperClassName) {
		this.dcSuperClassName = dcSuperClassName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
}
