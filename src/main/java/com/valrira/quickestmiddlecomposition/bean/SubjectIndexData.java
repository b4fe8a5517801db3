package com.valrira.quickestmiddlecomposition.bean;

/**
 * One cell of the charts' subject grid: a module's name, its share (the pie value), its colour
 * and circle background, and the module bean of the video or the question statistics it came
 * from.
 */
public class SubjectIndexData {
    private VideoLearnInfoBean.ModulesBean videoModulesBean;
    private ModuleQuestionInfoBean.ModulesBean testModuleBean;
    private String moduleName;
    /**
     * A float, so a percent string has to be parsed before it is passed in.
     */
    private float moduleValue;
    /**
     * moduleBgResId and moduleColor stay 0 until their setters are called.
     */
    private int moduleBgResId;
    private int moduleColor;

    /**
     * This constructor leaves testModuleBean null, so readers tell the two kinds apart by which
     * bean is non-null. A bare null as the first argument matches both constructors and must be
     * cast.
     */
    public SubjectIndexData(VideoLearnInfoBean.ModulesBean videoModulesBean, String moduleName, float moduleValue) {
        this.videoModulesBean = videoModulesBean;
        this.moduleName = moduleName;
        this.moduleValue = moduleValue;
    }

    /**
     * This constructor leaves videoModulesBean null.
     */
    public SubjectIndexData(ModuleQuestionInfoBean.ModulesBean testModuleBean, String moduleName, float moduleValue) {
        this.testModuleBean = testModuleBean;
        this.moduleName = moduleName;
        this.moduleValue = moduleValue;
    }

    public VideoLearnInfoBean.ModulesBean getVideoModulesBean() {
        return videoModulesBean;
    }

    public ModuleQuestionInfoBean.ModulesBean getTestModuleBean() {
        return testModuleBean;
    }

    public String getModuleName() {
        return moduleName;
    }

    public float getModuleValue() {
        return moduleValue;
    }

    public int getModuleBgResId() {
        return moduleBgResId;
    }

    public void setModuleBgResId(int moduleBgResId) {
        this.moduleBgResId = moduleBgResId;
    }

    public int getModuleColor() {
        return moduleColor;
    }

    public void setModuleColor(int moduleColor) {
        this.moduleColor = moduleColor;
    }
}
