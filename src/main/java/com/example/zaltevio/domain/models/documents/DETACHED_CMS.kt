/*
 * Template preset setting params for a detached CAdES BES signature, IsDetached "true".
 */
package com.example.zaltevio.domain.models.documents

class DETACHED_CMS : Template() {
    init {
        //Set here params of template
        params["signatureType"] = "CAdES"
        params["CADESType"] = "BES"
        params["IsDetached"] = "true"
    }

    /**
     * Gives "CAdES BES", the same as CMS.
     */
    override val name: String
        get() = params["signatureType"] as String + " " + params["CADESType"] as String
}
