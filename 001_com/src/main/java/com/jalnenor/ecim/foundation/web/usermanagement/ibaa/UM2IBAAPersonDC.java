package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.bbs.lacs.shared.ILacsPerson;
import com.jalnenor.bbs.lacs.shared.singleton.LacsFactory;
import com.jalnenor.ibaa.publique.IBAAUserDC;

/**
 * Data container for one person that maps values between an IBAAUserDC and an ILacsPerson. Fields
 * not covered by a mapping keep their previous value, so a round trip can drop data (for example
 * street, city, user name and local admin are never copied).
 */
public class UM2IBAAPersonDC {
    
    private String Salutation;
    private String Givenname;
    private String Surname;
    private String MiddleInitial;
    private String EmailAddress;
    private String Password;
    private String StateProvince;
    private String Country;
    private String Language;
    private String CompanyName;
    private String CWID;
    private String UserName;
    private String Alias;
    private String Phone;
    private String Fax;
    private String Street;
    private String City;
    private String LocalAdmin;
    private boolean ResetSMPwd = false;

		public UM2IBAAPersonDC() {
        super();
    }

    /**
     * Copies the IBAA values at construction. A null argument fails with a NullPointerException
     * because initFromIBAAUserDC does not check for null.
     */
    public UM2IBAAPersonDC(IBAAUserDC initUserValues) {
        super();
        initFromIBAAUserDC(initUserValues);
    }

    /**
     * Copies the LACS values at construction. A null argument leaves every field null and
     * ResetSMPwd false.
     */
    public UM2IBAAPersonDC(ILacsPerson initUserValues) {
        super();
        initFromILacsPerson(initUserValues);
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuilder result = new StringBuilder();
        // The password is passed through IBAAUserDC.showPwd rather than appended directly, so this
        // text can go into logs without the raw value.
        result.append("\nUM2IBAAPersonDC-Begin" + "\n").append("    Salutation:    " + this.getSalutation() + "\n")
            .append("    Givenname:\t   " + this.getGivenname() + "\n")
            .append("    MiddleInitial: " + this.getMiddleInitial() + "\n").append("    Surname:\t   " + this.getSurname() + "\n")
            .append("    EMail:\t   \t   " + this.getEmailAddress() + "\n")
            .append("    Password:\t   " + IBAAUserDC.showPwd(this.getPassword()) + "\n")
            .append("    StateProvince: " + this.getStateProvince() + "\n")
            .append("    Country:\t   " + this.getCountry() + "\n").append("    Language:\t   " + this.getLanguage() + "\n")
            .append("    Company:\t   " + this.getCompanyName() + "\n").append("    CWID:\t       " + this.getCWID() + "\n")
            .append("    Username:\t   " + this.getUserName() + "\n").append("    Alias:\t       " + this.getAlias() + "\n")
            .append("    Phone:\t       " + this.getPhone() + "\n").append("    Fax:\t       " + this.getFax() + "\n")
            .append("    Street:\t       " + this.getStreet() + "\n").append("    City:\t       " + this.getCity() + "\n")
            .append("    LocalAdmin:\t   " + this.getLocalAdmin() + "\n").append("    ResetSMPwd:\t   " + this.getResetSMPwd() + "\n")
            .append("UM2IBAAPersonDC-End" + "\n");
        return result.toString();
    }

    /**
     * Returns the givenname.
     * 
     * @return String
     */
    public String getGivenname() {
        return Givenname;
    }

    /**
     * Sets the givenname.
     * 
     * @param givenname The givenname to set
     */
    public void setGivenname(String givenname) {
        Givenname = givenname;
    }

    /**
     * Returns the middleInitial.
     * 
     * @return String
     */
    public String getMiddleInitial() {
        return MiddleInitial;
    }

    /**
     * Sets the middleInitial.
     * 
     * @param middleInitial The middleInitial to set
     */
    public void setMiddleInitial(String middleInitial) {
        MiddleInitial = middleInitial;
    }

    /**
     * Returns the surname.
     * 
     * @return String
     */
    public String getSurname() {
        return Surname;
    }

    /**
     * Sets the surname.
     * 
     * @param surname The surname to set
     */
    public void setSurname(String surname) {
        Surname = surname;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Returns the alias.
     * 
     * @return String
     */
    public String getAlias() {
        return Alias;
    }

    /**
     * Sets the alias.
     * 
     * @param alias The alias to set
     */
    public void setAlias(String alias) {
        Alias = alias;
    }

    /**
     * Returns the cWID.
     * 
     * @return String
     */
    public String getCWID() {
        return CWID;
    }

    /**
     * Sets the cWID.
     * 
     * @param cWID The cWID to set
     */
    public void setCWID(String cWID) {
        CWID = cWID;
    }

    /**
     * Returns the companyName.
     * 
     * @return String
     */
    public String getCompanyName() {
        return CompanyName;
    }

    /**
     * Sets the companyName.
     * 
     * @param companyName The companyName to set
     */
    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * Returns the language.
     * 
     * @return String
     */
    public String getLanguage() {

        // The language is lower-cased on read, not on write. Every copy made through this getter
        // (makeIBAAUserDC, getLacsPerson, toString) therefore carries the lower-case form, while
        // the field keeps the original case.
        if (Language != null) {
            return Language.toLowerCase();
        } else {
            return Language;
        }
    }

    /**
     * Sets the language.
     * 
     * @param language The language to set
     */
    public void setLanguage(String language) {
        Language = language;
    }

    /**
     * Returns the stateProvince.
     * 
     * @return String
     */
    public String getStateProvince() {
        return StateProvince;
    }

    /**
     * Sets the stateProvince.
     * 
     * @param stateProvince The stateProvince to set
     */
    public void setStateProvince(String stateProvince) {
        StateProvince = stateProvince;
    }

    /**
     * Returns the password.
     * 
     * @return String
     */
    public String getPassword() {
        return Password;
    }

    /**
     * Sets the password.
     * 
     * @param password The password to set
     */
    public void setPassword(String password) {
        Password = password;
    }

    /**
     * Returns the emailAddress.
     * 
     * @return String
     */
    public String getEmailAddress() {
        return EmailAddress;
    }

    /**
     * Sets the emailAddress.
     * 
     * @param emailAddress The eMailAddress to set
     */
    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    /**
     * Returns the salutation.
     * 
     * @return String
     */
    public String getSalutation() {
        return Salutation;
    }

    /**
     * Sets the salutation.
     * 
     * @param salutation The salutation to set
     */
    public void setSalutation(String salutation) {
        Salutation = salutation;
    }

    /**
     * Maps a Null-String to an empty string
     * 
     * @param s
     * @return String
     */
    public String nnString(String s) {
        // Null becomes "" and any other value, including whitespace, is returned unchanged.
        return ((s == null ? "" : s));
    }

    /**
     * Returns the street.
     * 
     * @return String
     */
    public String getStreet() {
        return Street;
    }

    /**
     * Sets the street.
     * 
     * @param street The street to set
     */
    public void setStreet(String street) {
        Street = street;
    }

    /**
     * Returns the phone.
     * 
     * @return String
     */
    public String getPhone() {
        return Phone;
    }

    /**
     * Sets the phone.
     * 
     * @param phone The phone to set
     */
    public void setPhone(String phone) {
        Phone = phone;
    }

    /**
     * Returns the fax.
     * 
     * @return String
     */
    public String getFax() {
        return Fax;
    }

    /**
     * Sets the fax.
     * 
     * @param fax The fax to set
     */
    public void setFax(String fax) {
        Fax = fax;
    }

    /**
     * Returns the city.
     * 
     * @return String
     */
    public String getCity() {
        return City;
    }

    /**
     * Sets the city.
     * 
     * @param city The city to set
     */
    public void setCity(String city) {
        City = city;
    }

    public String getLocalAdmin() {
        return LocalAdmin;
    }

    public void setLocalAdmin(String localAdmin) {
        LocalAdmin = localAdmin;
    }

    /**
     * baut ein IBAAUserDC - Object
     * 
     * @return IBAAUserDC
     */
    protected IBAAUserDC makeIBAAUserDC() {
        // Builds a fresh IBAAUserDC from the current values. Street, city, user name and local
        // admin are not transferred, and the password goes through unchanged.
        IBAAUserDC result = new IBAAUserDC();
        result.setSalutation(getSalutation());
        result.setGivenName(getGivenname());
        result.setSurname(getSurname());
        result.setMiddleInitial(getMiddleInitial());
        result.setEmailAddress(getEmailAddress());
        result.setPassword(getPassword());
        result.setStateProvince(getStateProvince());
        result.setCountry(getCountry());
        result.setLanguage(getLanguage());
        result.setCompanyName(getCompanyName());
        result.setCWID(getCWID());
        result.setPhone(getPhone());
        result.setFax(getFax());

        // Wenn Flag gesetzt, Unlock-Flag setzen
    	if (getResetSMPwd()) {
    	  result.setSMDisabledFlag("16777216");
    	}

    	// The alias is set last, after the flag handling. The order has no effect on the result
    	// because each setter writes a separate property.
    	result.setAlias(getAlias());
        return result;
    }

    // ------------------------------------------------------------------------------------------------
    // Init-Methoden
    //    Hin und Rück der Werte hinzufügen, wenn weitere Attribute hinzukommen
    // ------------------------------------------------------------------------------------------------
    /**
     * Übernimmt Daten aus der IBAA
     * 
     * @param aPerson
     */
    protected void initFromIBAAUserDC(IBAAUserDC aPerson) {
        // Overwrites the fields that the IBAA object provides, including any nulls it returns.
        // ResetSMPwd, street, city, user name and local admin keep their current values.
        setSalutation(aPerson.getSalutation());
        setGivenname(aPerson.getGivenName());
        setSurname(aPerson.getSurname());
        setMiddleInitial(aPerson.getMiddleInitial());
        setEmailAddress(aPerson.getEmailAddress());
        setPassword(aPerson.getPassword());
        setStateProvince(aPerson.getStateProvince());
        setCountry(aPerson.getCountry());
        setLanguage(aPerson.getLanguage());
        setCompanyName(aPerson.getCompanyName());
        setCWID(aPerson.getCWID());
        setAlias(aPerson.getAlias());
        setPhone(aPerson.getPhone());
        setFax(aPerson.getFax());
    }

    /**
     * Init Values from Lacs
     * 
     * @param aPerson
     */
    protected void initFromILacsPerson(ILacsPerson aPerson) {
        // -----------------------------------------------------------------------------------------
        // Erwartet ein ILacsPerson-Object und übernimmt
        // die Werte in dieses Objekt
        // --------------------------------------------------------------------------------------------
        if (aPerson != null) {
            // Each getter must return a non-null value holder, because getValue is called directly
            // on it. The LACS person supplies no salutation, password or state, so those fields
            // stay as they were.
            setCWID(aPerson.getCwId().getValue());
            setAlias(aPerson.getAlias().getValue());
            setGivenname(aPerson.getForename().getValue());
            setSurname(aPerson.getSurname().getValue());
            setEmailAddress(aPerson.getMailBox().getValue());
            setCountry(aPerson.getCountry().getValue());
            setLanguage(aPerson.getLanguage().getValue());
            setCompanyName(aPerson.getCompanyName().getValue());
            setPhone(aPerson.getPhone().getValue());
            setFax(aPerson.getFax().getValue());
        }

    }

    /**
     * Erstellt und Liefert ein LacsPerson-Object mit den aktuellen Daten DC
     * 
     * @return ILacsPerson
     */
    public ILacsPerson getLacsPerson() {
        // Erstellt aufgrund der aktuellen Daten des DC
        // ein LACS-Person
        ILacsPerson result = LacsFactory.getInstance().createPerson();
        // Writes into the value holders of a new person from LacsFactory. Only the same ten fields
        // that initFromILacsPerson reads are written, so the two stay symmetrical.
        result.getCwId().setValue(getCWID());
        result.getForename().setValue(getGivenname());
        result.getSurname().setValue(getSurname());
        result.getAlias().setValue(getAlias());
        result.getPhone().setValue(getPhone());
        result.getFax().setValue(getFax());
        result.getMailBox().setValue(getEmailAddress());
        result.getCountry().setValue(getCountry());
        result.getLanguage().setValue(getLanguage());
        result.getCompanyName().setValue(getCompanyName());
        return result;
    }

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}
	
	/**
	 * Flag für Passwort-Reset
	 * 
	 * @return boolean
	 */
    public boolean getResetSMPwd() {
    	return ResetSMPwd;
    }
    
    /**
     * Flag für Passwort-Reset
     */
    public void setResetSMPwd(boolean resetSMPwd) {
    	ResetSMPwd=resetSMPwd;
    }
}
