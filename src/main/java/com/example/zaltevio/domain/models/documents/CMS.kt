/*
 * Template preset that sets params for a CAdES BES signature, not detached, despite the class
 * name.
 */
package com.example.zaltevio.domain.models.documents

class CMS : Template() {
    init {
        //Set here params of template
        params["signatureType"] = "CAdES"
        params["CADESType"] = "BES"
        params["IsDetached"] = "false"
    }

    /**
     * Built from params, so this yields "CAdES BES".
     */
    override val name: String
        get() = params["signatureType"] as String + " " + params["CADESType"] as String
}
