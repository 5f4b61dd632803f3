/*
 * Holds a fixed set of shared ImageIcon constants. Each one is built once from a GIF resource when
 * the class is first initialized, and then reused by reference wherever it is read.
 * Class.getResource resolves each file name relative to this class's own package directory on the
 * classpath. Most icons come in pairs: a plain constant loaded from a _16 file and a LARGE
 * constant loaded from the matching _32 file.
 */
package ru.ZalteVio.JCP.ControlPane.images;

import javax.swing.ImageIcon;

/**
 * There are only static constants here, so callers read the icons through static field access and
 * never need an instance.
 */
public class IconsChooser {

    /**
     * Each field is final, but an ImageIcon itself can be changed (for example with setImage), so
     * a change made through one reference shows up everywhere the icon is used.
     */
    public final static ImageIcon ROOT_ICON = 
            new ImageIcon(IconsChooser.class.getResource("rdr_16.gif"));

    /**
     * Unlike the certificate and status icons below, the container icon and every store icon have
     * only a small variant.
     */
    public final static ImageIcon CONTAINER_ICON = 
            new ImageIcon(IconsChooser.class.getResource("cont_16.gif"));
    public final static ImageIcon SOME_STORE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("pcsc_16.gif"));
    public final static ImageIcon HDIMAGE_STORE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("hdimage_16.gif"));
    public final static ImageIcon REGISTRY_STORE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("registry_16.gif"));
    public final static ImageIcon FAT12_STORE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("fat12_16.gif"));
    public final static ImageIcon PFX_STORE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("pfx_16.gif"));

    /**
     * Certificate icons cover three states (good, bad and unknown), and each state has a small and
     * a LARGE image.
     */
    public final static ImageIcon GOOD_CER_ICON = 
            new ImageIcon(IconsChooser.class.getResource("cert_16.gif"));
    public final static ImageIcon GOOD_LARGE_CER_ICON = 
            new ImageIcon(IconsChooser.class.getResource("cert_32.gif"));
    
    public final static ImageIcon BAD_CER_ICON = 
            new ImageIcon(IconsChooser.class.getResource("certbad_16.gif"));
    public final static ImageIcon BAD_LARGE_CER_ICON = 
            new ImageIcon(IconsChooser.class.getResource("certbad_32.gif"));

    public final static ImageIcon UNKN_CER_ICON = 
            new ImageIcon(IconsChooser.class.getResource("certunkn_16.gif"));
    public final static ImageIcon UNKN_LARGE_CER_ICON = 
            new ImageIcon(IconsChooser.class.getResource("certunkn_32.gif"));

    /**
     * These load the certs files, which are separate images from the single cert files above.
     */
    public final static ImageIcon CERTIFICATES_ICON = 
            new ImageIcon(IconsChooser.class.getResource("certs_16.gif"));
    public final static ImageIcon CERTIFICATES_LARGE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("certs_32.gif"));

    /**
     * Both key icons are small only.
     */
    public final static ImageIcon KEY_ICON = 
            new ImageIcon(IconsChooser.class.getResource("key_16.gif"));
    public final static ImageIcon KEYNODE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("keynode_16.gif"));
    
    /**
     * The error, ok, quest, info and warn icons each pair a small and a LARGE image in the same
     * way.
     */
    public final static ImageIcon ERROR_ICON = 
            new ImageIcon(IconsChooser.class.getResource("error_16.gif"));
    public final static ImageIcon ERROR_LARGE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("error_32.gif"));

    public final static ImageIcon OK_ICON = 
            new ImageIcon(IconsChooser.class.getResource("ok_16.gif"));
    public final static ImageIcon OK_LARGE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("ok_32.gif"));

    public final static ImageIcon QUEST_ICON = 
            new ImageIcon(IconsChooser.class.getResource("quest_16.gif"));
    public final static ImageIcon QUEST_LARGE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("quest_32.gif"));

    public final static ImageIcon INFO_ICON = 
            new ImageIcon(IconsChooser.class.getResource("info_16.gif"));
    public final static ImageIcon INFO_LARGE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("info_32.gif"));

    public final static ImageIcon WARN_ICON = 
            new ImageIcon(IconsChooser.class.getResource("warn_16.gif"));
    public final static ImageIcon WARN_LARGE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("warn_32.gif"));
 
    /**
     * Small only.
     */
    public final static ImageIcon DELETED_ICON = 
            new ImageIcon(IconsChooser.class.getResource("deleted_16.gif"));

    /**
     * The logo files break the suffix pattern: they are named keylarge and keysmall rather than
     * _32 and _16.
     */
    public final static ImageIcon LOGOTIP_LARGE_ICON = 
            new ImageIcon(IconsChooser.class.getResource("keylarge.gif"));
    public final static ImageIcon LOGOTIP_SMALL_ICON = 
            new ImageIcon(IconsChooser.class.getResource("keysmall.gif"));

    /**
     * The extension icons form a critical and non-critical pair, and both are small.
     */
    public final static ImageIcon CRITICALEXTENSION_ICON = 
            new ImageIcon(IconsChooser.class.getResource("ext_crit_16.gif"));
    public final static ImageIcon NONCRITICALEXTENSION_ICON = 
            new ImageIcon(IconsChooser.class.getResource("ext_noncrit_16.gif"));
    
    /**
     * Like the store icons, this loads a _16 resource and has no large variant.
     */
    public final static ImageIcon CS_ICON = 
        new ImageIcon(IconsChooser.class.getResource("cs_16.gif"));
}
