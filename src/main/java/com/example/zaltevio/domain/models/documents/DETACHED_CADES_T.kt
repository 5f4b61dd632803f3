/*
 * Template preset whose params describe a CAdES type T signature with IsDetached set to "true".
 */
package com.example.zaltevio.domain.models.documents

class DETACHED_CADES_T : Template() {
    init {
        //Set here params of template
        params["signatureType"] = "CAdES"
        params["CADESType"] = "T"
        params["IsDetached"] = "true"
    }

    /**
     * Same text as CADES_T, "CAdES T"; the detached flag does not appear.
     */
    override val name: String
        get() = params["signatureType"] as String + " " + params["CADESType"] as String
}
