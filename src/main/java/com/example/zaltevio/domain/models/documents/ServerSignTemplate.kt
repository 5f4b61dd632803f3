package com.example.zaltevio.domain.models.documents

/**
 * The name comes from the caller and not from the params, unlike the fixed templates.
 */
class ServerSignTemplate(override val name: String, templateParams : Map<String,String>) : Template() {
    init {
        //Set here params of template
        params.putAll(templateParams)
    }
}
