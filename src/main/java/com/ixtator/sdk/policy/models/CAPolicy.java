/*
 * Jackson-bound description of one certificate authority chain: its id, name, type, activity and
 * UI flags, name and EKU policies, crypto providers per key, and validation mode. Every property
 * is read and written through annotated getters and setters. The CA type is kept as a DSSCAType
 * but crosses JSON as its constant name.
 */
package com.ixtator.sdk.policy.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.Map;

/**
 * Extra keys from the server are skipped instead of raising an error, so new server fields do not
 * break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class CAPolicy {
    /**
     * Отображать в списке Ca.
     * isShowInUi
     */
    public boolean showInUI;

    /**
     * Тип ca.
     * ca type
     */
    public DSSCAType caType;
    /**
     * Политики расширений цепочки CA.
     * extensions policy
     */
    public Object extensionsPolicy;

    /**
     * Идентификатор цепочки сертификатов.
     * CA id
     */
    public long id;

    /**
     * Название.
     * ca name
     */
    public String name;

    /**
     * Признак активности цепочки СА.
     * isActivate
     */
    public boolean active;

    /**
     * Разрешить режим пользователя.
     * AllowUserMode
     */
    public boolean allowUserMode;

    /**
     * Разрешить изменение серийного номера.
     * SN Changes Enable
     */
    public boolean snChangesEnable;

    /**
     * Коллекция политик NamePolicy.
     * name policy
     * {@link NamePolicy}
     */
    public NamePolicy[] namePolicy;
    /**
     * Коллекция шаблонов ekuTemplates.
     * EKU rules templates
     */
    public Map<String, String[]> ekuTemplates;

    /**
     * Коллекция cryptoProviderInfos.
     * crypto provider infos
     * {@link com.ixtator.sdk.policy.models.CryptoProviderInfo}
     */
    public Map<String, CryptoProviderInfo[]> cryptoProviderInfos;

    /**
     * validationMode
     */
    public String validationMode;

    @JsonProperty("active")
    public boolean getActive() {
        return active;
    }

    @JsonProperty("allowUserMode")
    public boolean getAllowUserMode() {
        return allowUserMode;
    }

    /**
     * Returns the enum constant's name, not its description or numeric code. caType must be set
     * first, since name() on a null field throws NullPointerException, which also stops
     * serialization of a policy that has no type.
     */
    @JsonProperty("caType")
    public String getCAType() {
        return caType.name();
    }

    /**
     * Maps a string key to an array of provider records; the keys are not interpreted here.
     */
    @JsonProperty("cryptoProviderInfos")
    public Map<String, CryptoProviderInfo[]> getCryptoProviderInfos() {
        return cryptoProviderInfos;
    }

    @JsonProperty("ekuTemplates")
    public Map<String, String[]> getEkuTemplates() {
        return ekuTemplates;
    }

    /**
     * Declared as Object, so Jackson binds this value as untyped JSON: an object becomes a Map, an
     * array a List, and a scalar its boxed Java type.
     */
    @JsonProperty("extensionsPolicy")
    public Object getExtensionsPolicy() {
        return extensionsPolicy;
    }

    /**
     * id is a long, so ids above the int range survive parsing.
     */
    @JsonProperty("id")
    public long getID() {
        return id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("namePolicy")
    public NamePolicy[] getNamePolicy() {
        return namePolicy;
    }

    /**
     * The JSON key is showInUi, which differs in case from the field name showInUI.
     */
    @JsonProperty("showInUi")
    public boolean getShowInUI() {
        return showInUI;
    }

    @JsonProperty("snChangesEnable")
    public boolean getSnChangesEnable() {
        return snChangesEnable;
    }

    @JsonProperty("validationMode")
    public String getValidationMode() {
        return validationMode;
    }

    @JsonProperty("active")
    public void setActive(boolean newActiveState) {
        this.active = newActiveState;
    }

    @JsonProperty("allowUserMode")
    public void setAllowUserMode(boolean newAllowUserMode) {
        this.allowUserMode = newAllowUserMode;
    }

    /**
     * DSSCAType.valueOf requires an exact constant name such as "ZalteVioCA20Enroll". Any other
     * value, including numeric codes, throws IllegalArgumentException during parsing.
     */
    @JsonProperty("caType")
    public void setCAType(String newCaType) {
        this.caType = DSSCAType.valueOf(newCaType);
    }

    @JsonProperty("cryptoProviderInfos")
    public void setCryptoProviderInfos(Map<String, CryptoProviderInfo[]> newCryptoProviderInfoses) {
        this.cryptoProviderInfos = newCryptoProviderInfoses;
    }

    @JsonProperty("ekuTemplates")
    public void setEkuTemplates(Map<String, String[]> newEkuTemplateses) {
        this.ekuTemplates = newEkuTemplateses;
    }

    @JsonProperty("extensionsPolicy")
    public void setExtensionsPolicy(Object newExtensionsPolicy) {
        this.extensionsPolicy = newExtensionsPolicy;
    }

    @JsonProperty("id")
    public void setID(long newID) {
        this.id = newID;
    }

    @JsonProperty("name")
    public void setName(String newName) {
        this.name = newName;
    }

    @JsonProperty("namePolicy")
    public void setNamePolicy(NamePolicy[] newNamePolicyses) {
        this.namePolicy = newNamePolicyses;
    }

    @JsonProperty("showInUi")
    public void setShowInUI(boolean newShowInUI) {
        this.showInUI = newShowInUI;
    }

    @JsonProperty("snChangesEnable")
    public void setSnChangesEnable(boolean newSnChangesEnable) {
        this.snChangesEnable = newSnChangesEnable;
    }

    @JsonProperty("validationMode")
    public void setValidationMode(String newValidationMode) {
        this.validationMode = newValidationMode;
    }

    @Override
    public String toString() {
        // caType is printed through DSSCAType.toString, which gives the description text.
        // cryptoProviderInfos is not included, and namePolicy goes through Arrays.toString, which
        // prints null for a missing array.
        return "CAPolicy{" +
                ", showInUI=" + showInUI +
                ", extensionsPolicy=" + extensionsPolicy +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", active=" + active +
                ", allowUserMode=" + allowUserMode +
                ", snChangesEnable=" + snChangesEnable +
                ", namePolicy=" + Arrays.toString(namePolicy) +
                ", ekuTemplates=" + ekuTemplates +
                ", caType=" + caType +
                ", validationMode='" + validationMode + '\'' +
                '}';
    }
}
