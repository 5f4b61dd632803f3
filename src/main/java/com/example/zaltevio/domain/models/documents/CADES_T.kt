/*
 * Template preset whose init fills the inherited params map for a CAdES type T signature with
 * IsDetached false.
 */
package com.example.zaltevio.domain.models.documents

class CADES_T : Template() {
    init {
        //Set here params of template
        params["signatureType"] = "CAdES"
        params["CADESType"] = "T"
        params["IsDetached"] = "false"
    }

    /**
     * Joins two of those params, giving "CAdES T".
     */
    override val name: String
        get() = params["signatureType"] as String + " " + params["CADESType"] as String
}
