package com.callazo.find_differences_two;

import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one textured quad of two triangles through the given shader. Position and size are kept in
 * screen units and turned into VertMtx by setSprite.
 */
public class Sprite2D {
    final String TAG = "States";
    private Texture tex;
    private Shader shad;
    private int aPositionHandle;
    private int aTextureHandle;
    private int uVertMtxHandle;
    private FloatBuffer mTriangleVertices;
    final private float VertMtx[] = new float[16];
    private Matrix textureMatrix;
    private int uTextureMtxHandle;
    private int a_color;
    private int uTexMtxHandle;

    /**
     * Interleaved, 4 floats per vertex, giving a 16-byte stride. V is 0 on the top corners and 1
     * on the bottom ones.
     */
    private float[] quadv = new float[] { //массив координат вершин для двух треугольников
            // X, Y, U, V
            -1.0f,1.0f, 0.0f, 0.0f, // Верхний левый угол
            -1.0f,-1.0f, 0.0f, 1.0f,// Нижний левый угол
            1.0f, 1.0f, 1.0f, 0.0f, // Верхний правый угол
            -1.0f,-1.0f, 0.0f, 1.0f, // Нижний левый угол
            1.0f, -1.0f, 1.0f, 1.0f, // Нижний правый угол
            1.0f, 1.0f, 1.0f, 0.0f, // Верхний правый угол
    };

    public Sprite2D(Texture tex, Shader shad){
        //Параметры
        this.tex=tex;
        this.shad=shad;
        //выделяем память для координат отображения 2D объекта
        mTriangleVertices = ByteBuffer.allocateDirect(quadv.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mTriangleVertices.put(quadv).position(0); //заносим массив quadv в буфер mTriangleVertices
        android.opengl.Matrix.setIdentityM(VertMtx, 0); // инициализируем единичную матрицу VertMtx
        textureMatrix = new Matrix(); textureMatrix.reset();
        //Присвоение сопоставление переменых шейдерной программы
        aPositionHandle = GLES20.glGetAttribLocation(shad.prog_id, "a_vertex");
        aTextureHandle = GLES20.glGetAttribLocation(shad.prog_id, "a_texcoord");
        uVertMtxHandle = GLES20.glGetUniformLocation(shad.prog_id, "u_VertMatrix");
        uTextureMtxHandle = GLES20.glGetUniformLocation(shad.prog_id,"u_TextureMatrix");
        a_color = GLES20.glGetUniformLocation(shad.prog_id,"a_color");
    }

    protected void set_texture(Texture text){
        this.tex = text;
    }

    protected void PreDraw(){ //подготовка к рисованию
        GLES20.glUseProgram(shad.prog_id); //Подключаем шейдерную программу
        tex.Use(0); //используем текстуру(нулевую)
        // glVertexAttribPointer takes the buffer's current position as the offset. Position 0
        // feeds X,Y here; position 2 later feeds U,V. The stride 4*4 steps to the next vertex.
        mTriangleVertices.position(0);
        // Uniforms persist in the program, so the colour is reset to opaque white each draw,
        // dropping any tint left by Draw(r,g,b).
        GLES20.glUniform4f(a_color,1,1,1,1); //цвет
        //связываем массив вершин с шейдерной переменной a_vertex
        GLES20.glVertexAttribPointer(aPositionHandle,2, GLES20.GL_FLOAT, false,4*4,mTriangleVertices);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        //связываем массив текстурных координат с переменной a_texcoord
        mTriangleVertices.position(2);
        GLES20.glVertexAttribPointer(aTextureHandle,2, GLES20.GL_FLOAT, false,4*4,mTriangleVertices);
        GLES20.glEnableVertexAttribArray(aTextureHandle);
        //связываем матрицу VertMtx с шейдерной переменной u_VertMatrix
        GLES20.glUniformMatrix4fv(uVertMtxHandle, 1, false, VertMtx, 0);
        float[] a = new float[9];
        // getValues gives 9 values row by row. They are uploaded with transpose=false, so GL reads
        // them column by column.
        textureMatrix.getValues(a);
        GLES20.glUniformMatrix3fv(uTextureMtxHandle, 1, false, a, 0);
    }

    protected void PreDraw(int id_texture){ //подготовка к рисованию
        GLES20.glUseProgram(shad.prog_id); //Подключаем шейдерную программу
        tex.Use(0,id_texture); //используем текстуру id_texture
        mTriangleVertices.position(0);
        GLES20.glUniform4f(a_color,1,1,1,1); //цвет
        //связываем массив вершин с шейдерной переменной a_vertex
        GLES20.glVertexAttribPointer(aPositionHandle,2, GLES20.GL_FLOAT, false,4*4,mTriangleVertices);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        //связываем массив текстурных координат с переменной a_texcoord
        mTriangleVertices.position(2);
        GLES20.glVertexAttribPointer(aTextureHandle,2, GLES20.GL_FLOAT, false,4*4,mTriangleVertices);
        GLES20.glEnableVertexAttribArray(aTextureHandle);
        //связываем матрицу VertMtx с шейдерной переменной u_VertMatrix
        GLES20.glUniformMatrix4fv(uVertMtxHandle, 1, false, VertMtx, 0);
        float[] a = new float[9];
        textureMatrix.getValues(a);
        GLES20.glUniformMatrix3fv(uTextureMtxHandle, 1, false, a, 0);
    }

    /**
     * tex[0] is used as the attribute location for texture coordinates, and no texture is bound
     * here.
     */
    protected void PreDraw(int[] tex){ //подготовка к рисованию
        GLES20.glUseProgram(shad.prog_id); //Подключаем шейдерную программу
        mTriangleVertices.position(0);
        GLES20.glUniform4f(a_color,1,1,1,1); //цвет
        //связываем массив вершин с шейдерной переменной a_vertex
        GLES20.glVertexAttribPointer(aPositionHandle,2, GLES20.GL_FLOAT, false,4*4,mTriangleVertices);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        //связываем массив текстурных координат с атрибутом tex[0]
        mTriangleVertices.position(2);
        GLES20.glVertexAttribPointer(tex[0],2, GLES20.GL_FLOAT, false,4*4,mTriangleVertices);
        GLES20.glEnableVertexAttribArray(tex[0]);
        //связываем матрицу VertMtx с шейдерной переменной u_VertMatrix
        GLES20.glUniformMatrix4fv(uVertMtxHandle, 1, false, VertMtx, 0);
        float[] a = new float[9];
        textureMatrix.getValues(a);
        GLES20.glUniformMatrix3fv(uTextureMtxHandle, 1, false, a, 0);
    }

    protected void PreDraw(int r, int g, int b){ //подготовка к рисованию
        GLES20.glUseProgram(shad.prog_id); //Подключаем шейдерную программу
        tex.Use(0); //используем текстуру(нулевую)
        mTriangleVertices.position(0);
        // Components 0..255 map to 0..1, e.g. 128 becomes about 0.502. Alpha is always 1.
        GLES20.glUniform4f(a_color,r/255.0f,g/255.0f,b/255.0f,1.0f); //цвет
        //связываем массив вершин с шейдерной переменной a_vertex
        GLES20.glVertexAttribPointer(aPositionHandle,2, GLES20.GL_FLOAT, false,4*4,mTriangleVertices);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        //связываем массив текстурных координат с переменной a_texcoord
        mTriangleVertices.position(2);
        GLES20.glVertexAttribPointer(aTextureHandle,2, GLES20.GL_FLOAT, false,4*4,mTriangleVertices);
        GLES20.glEnableVertexAttribArray(aTextureHandle);
        //связываем матрицу VertMtx с шейдерной переменной u_VertMatrix
        GLES20.glUniformMatrix4fv(uVertMtxHandle, 1, false, VertMtx, 0);
        float[] a = new float[9];
        textureMatrix.getValues(a);
        GLES20.glUniformMatrix3fv(uTextureMtxHandle, 1, false, a, 0);
    }

    /**
     * Six vertices, the two triangles of quadv.
     */
    protected void DrawSprite(){ // рисование полигональной сетки спрайта (6 вершин)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }

    public void Draw(){ //подготовка и рисование спрайта с помощью функций PreDraw и DrawSprite
        PreDraw();
        DrawSprite();
    }

    public void Draw(int id_texture){ //подготовка и рисование спрайта с помощью функций PreDraw и DrawSprite
        PreDraw(id_texture);
        DrawSprite();
    }

    public void Draw(int[] tex){
        PreDraw(tex);
        DrawSprite();
    }

    public void Draw(int r,int g, int b){ //подготовка и рисование спрайта с помощью функций PreDraw и DrawSprite
        PreDraw(r,g,b);
        DrawSprite();
    }

    private float sizeX; //переменные для хранения позиции и размера
    private float sizeY;
    private float positionX;
    private float positionY;
    private float angleD;

    /**
     * Corners become centre and size, e.g. (0,0)-(100,50) gives size 100x50 at centre (50,25).
     * Rotation is reset to 0.
     */
    public void setRectPosition(float x1, float y1, float x2, float y2) { //задание позиции по класическим координатам
        float sX=x2-x1;
        float sY=y2-y1;
        float oX=(x2+x1)/2.0f;
        float oY=(y2+y1)/2.0f;
        float aD=0.0f;
        setSprite(oX, oY, sX, sY,aD);
        sizeX=sX;
        sizeY=sY;
        positionX=oX;
        positionY=oY;
        angleD=aD;
    }

    public void setSize(float sX, float sY) { //изменение размеров
        float oX = positionX;
        float oY = positionY;
        float aD = angleD;
        setSprite(oX, oY, sX, sY,aD);
        sizeX=sX;
        sizeY=sY;
    }

    public void setPosition(float oX, float oY) { //изменение позиции
        float sX = sizeX;
        float sY = sizeY;
        float aD = angleD;
        setSprite(oX, oY, sX, sY, aD);
        positionX=oX;
        positionY=oY;
    }

    public void setRotation(float aD) { //изменение угла поворота
        float oX = positionX;
        float oY = positionY;
        float sX = sizeX;
        float sY = sizeY;
        setSprite(oX, oY, sX, sY,aD);
        angleD=aD;
    }

    /**
     * Rebuilds VertMtx from identity each call. Each step post-multiplies, so a vertex is rotated
     * first, then scaled, then moved.
     */
    void setSprite(float oX, float oY, float sX, float sY, float aD){ //задание трасформаци по относительным координатам и величинам
        reset();
        // Position is scaled by G.getSteps() and shifted by -1, the left and bottom edge of clip
        // space.
        float glX = oX * G.getSteps()[0] - 1.0f; //преобразуем oX,oY
        float glY = oY * G.getSteps()[1] - 1.0f;
        // The quad spans 2 units, so sX=540 on a 1080 screen gives scale 0.5 and a clip width of
        // 1.0, half the screen.
        float scaleX = sX / G.getScreenSize()[0]; //преобразуем sX,sY
        float scaleY = sY / G.getScreenSize()[1];
        translate(glX, glY);
        scale(scaleX, scaleY);
        rotate(aD);
        sizeX=sX;
        sizeY=sY;
        positionX=oX;
        positionY=oY;
        angleD=aD;
    }

    //функции для поверотов, перемещений,масштабирования спрайта
    public void translate(float x, float y) {
        // These post-multiply VertMtx and add up until reset() or the next setSprite.
        android.opengl.Matrix.translateM(VertMtx, 0, x, y, 0.0f);
    }
    public void scale(float x, float y) {
        android.opengl.Matrix.scaleM(VertMtx, 0, x, y, 1.0f);
    }
    public void rotate(float a) {
        android.opengl.Matrix.rotateM(VertMtx, 0, a, 0.0f, 0.0f, 1.0f);
    }
    public void reset(){
        android.opengl.Matrix.setIdentityM(VertMtx, 0);
    }

    //функции для трансформации текстурных координат
    public void textureTranslate(float x, float y) { //перемещние внутри текстуры
        // Texture transforms add up until textureReset. setSprite does not clear them.
        textureMatrix.postTranslate(x, y);
    }
    public void textureScale(float x, float y) { //масштабирование
        textureMatrix.postScale(x, y);
    }
    public void textureRotate(float a) { //поворот
        textureMatrix.postRotate(a);
    }
    public void textureReset() { //сброс
        textureMatrix.reset();
    }
}
