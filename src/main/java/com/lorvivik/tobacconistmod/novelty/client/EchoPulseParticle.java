/*
 * Draws a short-lived glowing ring that faces along a sampled velocity and grows and fades over
 * its life. The constructor builds a right/up basis perpendicular to that velocity. tick lets
 * Create airflow push or remove the particle and caps its speed. render walks 64 angle steps,
 * drawing band segments through strip and four orbiting specks through mote, and both end in
 * point, which writes full-bright vertices.
 */
package com.lorvivik.tobacconistmod.novelty.client;

import com.lorvivik.tobacconistmod.compat.create.CreateCompat;
import com.lorvivik.tobacconistmod.novelty.NoveltyPattern;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

final class EchoPulseParticle extends TextureSheetParticle {
	private final Vec3 right;
	private final Vec3 up;
	private final float strength;
	private final float phase;

	EchoPulseParticle(ClientLevel level, Vec3 pos, NoveltyPattern.Sample s, SpriteSet sprites) {
		super(level, pos.x, pos.y, pos.z, s.velocity().x, s.velocity().y, s.velocity().z);
		this.xd=s.velocity().x;this.yd=s.velocity().y;this.zd=s.velocity().z;
		// A near-zero velocity falls back to +Z so that normalize never divides by zero.
		Vec3 f=s.velocity().lengthSqr()<1.0e-6?new Vec3(0,0,1):s.velocity().normalize();
		// The helper axis switches to Z when the direction is nearly vertical, so the cross
		// product does not collapse; right and up then span the ring's plane.
		right=f.cross(Math.abs(f.y)>.95?new Vec3(0,0,1):new Vec3(0,1,0)).normalize();
		up=right.cross(f).normalize();
		strength=s.size();phase=random.nextFloat()*Mth.TWO_PI;
		// Samples with size under 0.45 live 28 ticks, and all others live 44.
		lifetime=strength<.45f?28:44;friction=.98f;hasPhysics=false;pickSprite(sprites);
		setColor(((s.color()>>16)&255)/255f,((s.color()>>8)&255)/255f,(s.color()&255)/255f);
	}

	@Override public ParticleRenderType getRenderType(){return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;}
	@Override public int getLightColor(float partial){return 0xF000F0;}
	/**
	 * A capture removes the particle before it moves. Otherwise speed is capped at 0.14 per tick,
	 * so a speed of 0.28 halves each component.
	 */
	@Override public void tick(){var a=CreateCompat.getSmokeAirflow(level,new Vec3(x,y,z));if(a.intakeCapture()){remove();return;}if(a.active()){xd+=a.x()*a.strength();yd+=a.y()*a.strength();zd+=a.z()*a.strength();}double s=Math.sqrt(xd*xd+yd*yd+zd*zd);if(s>.14){xd*=.14/s;yd*=.14/s;zd*=.14/s;}super.tick();}

	@Override
	public void render(VertexConsumer out, Camera camera, float partial) {
		// Alpha fades in over 5 ticks and out over the last 16; at age 2 of 44 it is 0.4 × 1 =
		// 0.4.
		float age=this.age+partial;float alpha=Math.min(1,age/5)*Math.min(1,(lifetime-age)/16);
		Vec3 c=new Vec3(Mth.lerp(partial,xo,x),Mth.lerp(partial,yo,y),Mth.lerp(partial,zo,z)).subtract(camera.getPosition());
		// Radius grows linearly with age, so strength 1 at age 10 gives 0.135. Only the sprite's
		// centre UV is sampled.
		int vertices=64;double base=(.045+age*.009)*strength;float u=Mth.lerp(.5f,getU0(),getU1()),v=Mth.lerp(.5f,getV0(),getV1());
		// Each segment draws a wide faint band and a thin bright core. The radius wobbles in three
		// lobes, while halo brightens four rotating lobes.
		for(int i=0;i<vertices;i++){double a0=Math.PI*2*i/vertices,a1=Math.PI*2*(i+1)/vertices;double r0=base*(1+.045*Math.sin(a0*3+phase+age*.04)),r1=base*(1+.045*Math.sin(a1*3+phase+age*.04));float halo=.42f+.58f*(float)Math.pow(.5+.5*Math.cos(a0*4-phase-age*.09),3);strip(out,c,a0,a1,r0,r1,.014*strength,u,v,alpha*halo*.18f);strip(out,c,a0,a1,r0,r1,.0035*strength,u,v,alpha*halo*.68f);}
		for(int i=0;i<4;i++){double a=phase+i*Math.PI/2+age*.035;mote(out,c.add(right.scale(Math.cos(a)*base)).add(up.scale(Math.sin(a)*base)),.016*strength,alpha*.8f);}
	}

	/**
	 * The quad is emitted twice with reversed winding so the ring shows from both sides.
	 */
	private void strip(VertexConsumer out,Vec3 c,double a0,double a1,double r0,double r1,double w,float u,float v,float a){vertex(out,c,a0,r0-w,u,v,a);vertex(out,c,a0,r0+w,u,v,a);vertex(out,c,a1,r1+w,u,v,a);vertex(out,c,a1,r1-w,u,v,a);vertex(out,c,a1,r1-w,u,v,a);vertex(out,c,a1,r1+w,u,v,a);vertex(out,c,a0,r0+w,u,v,a);vertex(out,c,a0,r0-w,u,v,a);}
	private void vertex(VertexConsumer out,Vec3 c,double angle,double r,float u,float v,float a){point(out,c.add(right.scale(Math.cos(angle)*r)).add(up.scale(Math.sin(angle)*r)),u,v,a);}
	private void mote(VertexConsumer out,Vec3 c,double r,float a){var p=new Vec3[]{c.add(up.scale(-r)),c.add(right.scale(r)),c.add(up.scale(r)),c.add(right.scale(-r))};float[] us={getU0(),getU1(),getU1(),getU0()},vs={getV1(),getV1(),getV0(),getV0()};for(int i=0;i<4;i++)point(out,p[i],us[i],vs[i],a);for(int i=3;i>=0;i--)point(out,p[i],us[i],vs[i],a);}
	/**
	 * Light 0xF000F0 makes each vertex full-bright, matching getLightColor.
	 */
	private void point(VertexConsumer out,Vec3 p,float u,float v,float a){out.addVertex((float)p.x,(float)p.y,(float)p.z).setUv(u,v).setColor(rCol,gCol,bCol,a).setLight(0xF000F0);}
}
